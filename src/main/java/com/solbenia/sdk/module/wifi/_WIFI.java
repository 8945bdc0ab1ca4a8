/*
 * Declares the Wi-Fi module to the engine: its id and version, a dependency on CORE, how it is
 * listed in the UI, whether it can start on this device, and its triggers, condition checkers,
 * performers and description texts. Each overridden method is a hook of Module that fills in one
 * of these parts. Every trigger, condition and performer key also gets a descriptor registered
 * under the same string, for example CONNECTED for both the trigger and DE_TR_Connected.
 */
package com.solbenia.sdk.module.wifi;

import android.content.pm.PackageManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.wifi.description.DE_CC_Connected;
import com.solbenia.sdk.module.wifi.description.DE_CC_Disabled;
import com.solbenia.sdk.module.wifi.description.DE_CC_Disconnected;
import com.solbenia.sdk.module.wifi.description.DE_CC_Enabled;
import com.solbenia.sdk.module.wifi.description.DE_PE_Off;
import com.solbenia.sdk.module.wifi.description.DE_PE_On;
import com.solbenia.sdk.module.wifi.description.DE_TR_Connected;
import com.solbenia.sdk.module.wifi.description.DE_TR_Disabled;
import com.solbenia.sdk.module.wifi.description.DE_TR_Disconnected;
import com.solbenia.sdk.module.wifi.description.DE_TR_Enabled;

public class _WIFI extends Module {
	
	private static final String MODULE_ID = "WIFI";
	/**
	 * Passed with MODULE_ID to the Module constructor as this module's version.
	 */
	private static final int MODULE_VERSION = 3;
	
	public _WIFI() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		// The module asks for CORE, version 1.
		declareDependency("CORE",1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_wifi_title);
		
		ui_setIconResource_Normal(DrawableResourceIds.mod_wifi_icon_normal);

	}

	@Override
	protected boolean init() {
		// Returns false on a device whose package manager does not report the Wi-Fi system
		// feature, so the result depends on hardware only and not on whether Wi-Fi is switched on.
		return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
	}

	@Override
	protected void destroy() {

	}
	
	@Override
	protected void registerComponents() {
		//Triggers
		registerTrigger("ENABLED", 1, new TR_Enabled());
		registerTrigger("DISABLED", 1, new TR_Disabled());
		registerTrigger("CONNECTED", 1, new TR_Connected());
		// DISCONNECTED is the trigger whose descriptor also reads a TIME property, and CONNECTED's
		// reads an SSID.
		registerTrigger("DISCONNECTED", 3, new TR_Disconnected());
		
		//Conditions
		registerConditionChecker("ENABLED", 1, new CC_Enabled());
		registerConditionChecker("DISABLED", 1, new CC_Disabled());
		registerConditionChecker("CONNECTED", 1, new CC_Connected());
		registerConditionChecker("DISCONNECTED", 1, new CC_Disconnected());
		
		//Performers
		registerPerformer("ON", 1, new PE_On());
		registerPerformer("OFF", 1, new PE_Off());
		
		//Description
		registerTriggerDescriptor("CONNECTED", new DE_TR_Connected());
		registerTriggerDescriptor("DISCONNECTED", new DE_TR_Disconnected());
		registerTriggerDescriptor("DISABLED", new DE_TR_Disabled());
		registerTriggerDescriptor("ENABLED", new DE_TR_Enabled());
		
		registerConditionDescriptor("CONNECTED", new DE_CC_Connected());
		registerConditionDescriptor("DISCONNECTED", new DE_CC_Disconnected());
		registerConditionDescriptor("DISABLED", new DE_CC_Disabled());
		registerConditionDescriptor("ENABLED", new DE_CC_Enabled());
		
		
		registerPerformerDescriptor("ON", new DE_PE_On());
		registerPerformerDescriptor("OFF", new DE_PE_Off());

	}

}
