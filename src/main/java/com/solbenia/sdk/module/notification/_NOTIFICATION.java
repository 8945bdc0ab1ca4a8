/*
 * Module with ID NOTIFICATION, version 1, that depends on CORE version 1 and appears in the
 * system-features category. Its init always succeeds. It registers two performers, TOAST and
 * STATUS-BAR, and pairs each with a descriptor under the same ID.
 */
package com.solbenia.sdk.module.notification;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.notification.description.DE_PE_StatusBar;
import com.solbenia.sdk.module.notification.description.DE_PE_Toast;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _NOTIFICATION extends Module {

	private static final String MODULE_ID = "NOTIFICATION";
	private static final int MODULE_VERSION = 1;
	
	public _NOTIFICATION()
	{
		super( MODULE_ID, MODULE_VERSION );
	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_notification_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_notification_icon_normal); 
	}

	@Override
	protected boolean init() {	
		// Returns true unconditionally, since this module checks for no installed app or device
		// feature before it can be used.
		return true;
	}

	@Override
	protected void registerComponents() {
		registerPerformer("TOAST", 1, new PE_Toast());
		registerPerformer("STATUS-BAR", 1, new PE_StatusBar());
		
		registerPerformerDescriptor("TOAST", new DE_PE_Toast());
		registerPerformerDescriptor("STATUS-BAR", new DE_PE_StatusBar());
		
	}

	@Override
	protected void destroy() {
	}
}
