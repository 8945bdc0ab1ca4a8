/*
 * Module with ID PEBBLE, version 1, in the objects category, that depends on CORE version 1. Its
 * init succeeds only when the Pebble companion app package is installed. It registers one
 * performer, SENDNOTIFICATION, and registers CONNECTED and DISCONNECTED both as triggers and as
 * condition checkers, each paired with a descriptor under the same ID. The UI settings keep the
 * module visible while disabled and supply a toast string for that state.
 */
package com.solbenia.sdk.module.pebble;

import android.content.pm.PackageManager;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.pebble.description.DE_CC_Connected;
import com.solbenia.sdk.module.pebble.description.DE_CC_Disconnected;
import com.solbenia.sdk.module.pebble.description.DE_PE_SendNotification;
import com.solbenia.sdk.module.pebble.description.DE_TR_Connected;
import com.solbenia.sdk.module.pebble.description.DE_TR_Disconnected;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _PEBBLE extends Module {

	private static final String MODULE_ID = "PEBBLE";
	private static final int MODULE_VERSION = 1;

	/**
	 * This is the package name looked up in init to decide whether the module can be enabled.
	 */
	public static final String PEBBLE_APP_PACKAGE = "com.getpebble.android";

	public _PEBBLE()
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
		ui_setCategory(UI_ModuleCategory.OBJECTS);
		ui_setTitleResource(ResourceIds.mod_pebble_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_pebble_icon_normal);
		// These two settings work together: the module stays listed when init fails, and the given
		// string resource serves as its disabled-state toast text.
		ui_setVisibleWhenDisabled(true);
		ui_setDisabledToastString(ResourceIds.mod_pebble_toast);
	}

	/**
	 * Succeeds only when the package named by PEBBLE_APP_PACKAGE is installed.
	 */
	@Override
	protected boolean init() {
		boolean hasPebbleApp = false;
		PackageManager pm = getContext().getPackageManager();
        
        try {
			// Only the lookup's success matters, so the returned PackageInfo, with its activity
			// list, is discarded. An absent package throws NameNotFoundException, which leaves
			// hasPebbleApp false.
			pm.getPackageInfo(PEBBLE_APP_PACKAGE, PackageManager.GET_ACTIVITIES);
			hasPebbleApp = true;
			
		} catch (PackageManager.NameNotFoundException e) {
			// Do nothing. App doesn't exist.
		}
        
        return hasPebbleApp;
	}

	@Override
	protected void registerComponents() {
		registerPerformer("SENDNOTIFICATION", 1, new PE_SendNotification());
		
		registerPerformerDescriptor("SENDNOTIFICATION", new DE_PE_SendNotification());
		
		// Triggers and condition checkers are registered through separate calls, so CONNECTED and
		// DISCONNECTED each name one trigger and one condition checker.
		registerTrigger("CONNECTED", 1, new TR_Connected());
  			
		registerTriggerDescriptor("CONNECTED", new DE_TR_Connected());
		
		registerTrigger("DISCONNECTED", 1, new TR_Disconnected());

		registerTriggerDescriptor("DISCONNECTED", new DE_TR_Disconnected());
		
		// The condition checkers poll the watch state when a rule is evaluated, while the triggers
		// above react to the connect and disconnect broadcasts.
		registerConditionChecker("CONNECTED", 1, new CC_Connected());
		
		registerConditionDescriptor("CONNECTED", new DE_CC_Connected());

		registerConditionChecker("DISCONNECTED", 1, new CC_Disconnected());
		
		registerConditionDescriptor("DISCONNECTED", new DE_CC_Disconnected());
	}

	@Override
	protected void destroy() {
	}
}
