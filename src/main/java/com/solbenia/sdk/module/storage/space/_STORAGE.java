/*
 * Declares the storage-space module under id STORAGE-SPACE, version 1, with a dependency on CORE
 * version 1, and shows it in the files category. It registers the SPACE-USED trigger and its
 * descriptor under the same key and adds a URI value type. init always reports success and destroy
 * does nothing.
 */
package com.solbenia.sdk.module.storage.space;

import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.storage.VT_Storage_Uri;
import com.solbenia.sdk.module.storage.space.description.DE_TR_SpaceUsed;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _STORAGE extends Module {

	private static final String MODULE_ID = "STORAGE-SPACE";
	private static final int MODULE_VERSION = 1;
	
	public _STORAGE() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.FILES);
		ui_setTitleResource(ResourceIds.mod_storage_space_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_storage_files);
	}

	@Override
	protected boolean init() {
		return true;
	}

	@Override
	protected void registerComponents() {
		registerTrigger("SPACE-USED", 1, new TR_SpaceUsed());

		// Uses the same SPACE-USED key as the trigger registered above.
		registerTriggerDescriptor("SPACE-USED", new DE_TR_SpaceUsed());		
		
		registerValueType("URI", 1, new VT_Storage_Uri());
	}

	@Override
	protected void destroy() {
	}

}
