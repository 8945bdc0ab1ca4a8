/*
 * Module that registers the package-name value type, the install and uninstall triggers, the
 * launch performer and their descriptors with the engine. It depends on CORE version 1, which
 * provides the STRING type used by the install trigger. Its init and destroy do no work, so all
 * setup lives in registerComponents.
 */
package com.solbenia.sdk.module.activity_manager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.activity_manager.description.DE_AppInstalled;
import com.solbenia.sdk.module.activity_manager.description.DE_AppLaunch;
import com.solbenia.sdk.module.activity_manager.description.DE_AppUninstalled;

public class _ACTIVITYMANAGER
	extends Module {
	
	/**
	 * The components refer to this id as the owner of the APP-PACKAGE type, so renaming it breaks
	 * their parameter and variable declarations.
	 */
	private static final String MODULE_ID = "ACTIVITY-MANAGER";
	private static final int MODULE_VERSION = 1;
	
	public _ACTIVITYMANAGER() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
		ui_setTitleResource(ResourceIds.mod_activitymanager_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_activitymanager_icon_normal);
	}
	
	@Override
	protected boolean init() {
		// Has no resources to prepare, so initialization always reports success.
		return true;
	}

	@Override
	protected void registerComponents() {
		registerValueType("APP-PACKAGE",          1, new VT_AppPackage());
		registerTrigger("APP-INSTALLED",          1, new TR_AppInstalled());
		registerTrigger("APP-UNINSTALLED",        1, new TR_AppUninstalled());
		registerPerformer("APP-LAUNCH",			  1, new PE_AppLaunch());
		// Each descriptor is registered under the same id as the trigger or performer it
		// describes.
		registerTriggerDescriptor("APP-INSTALLED",   new DE_AppInstalled());
		registerTriggerDescriptor("APP-UNINSTALLED", new DE_AppUninstalled());
		registerPerformerDescriptor("APP-LAUNCH",    new DE_AppLaunch());
	}

	@Override
	protected void destroy() {
	}
}
