/*
 * Module "DATA-SYNC", version 1, that depends on CORE version 1 and appears under the
 * system-features category. It has nothing to set up or tear down. Its only job is to register the
 * two sync performers, each under the key "ON" or "OFF", together with a descriptor under the same
 * key.
 */
package com.solbenia.sdk.module.data_sync;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.data_sync.description.DE_PE_SyncOff;
import com.solbenia.sdk.module.data_sync.description.DE_PE_SyncOn;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _DATASYNC extends Module {
	
	private static final String MODULE_ID = "DATA-SYNC";
	private static final int MODULE_VERSION = 1;
	
    public _DATASYNC() {
        super(MODULE_ID, MODULE_VERSION);
    }
    
	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_datasync_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_sync);
	}

	@Override
	protected boolean init() {
		// There is no state to prepare, so initialisation returns true unconditionally.
		return true;
	}

	@Override
	protected void registerComponents() {
		registerPerformer("ON", 1, new PE_SyncOn());
		registerPerformer("OFF", 1, new PE_SyncOff());
		// Reuses the performer keys registered above, so each performer is paired with the
		// descriptor for the same key.
		registerPerformerDescriptor("ON",
				new DE_PE_SyncOn());
		registerPerformerDescriptor("OFF",
				new DE_PE_SyncOff());
	}

	@Override
	protected void destroy() {
	}
}
