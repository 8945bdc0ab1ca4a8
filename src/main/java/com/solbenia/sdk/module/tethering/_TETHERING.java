/*
 * Declares the tethering module to the engine under id "TETHERING", version 1, with no
 * dependencies. declareUISettings shows it among the system features with its title and icon. init
 * reports the module usable only when the device has Wi-Fi. registerComponents pairs the performer
 * ids "ON" and "OFF" with the PE_Enable and PE_Disable performers and with the descriptors that
 * build their text.
 */
package com.solbenia.sdk.module.tethering;

import android.content.pm.PackageManager;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.tethering.description.DE_PE_Off;
import com.solbenia.sdk.module.tethering.description.DE_PE_On;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

/**
 * Tethering management module.
 *
 */
public class _TETHERING extends Module {

	private static final String MODULE_ID      = "TETHERING";

	private static final int MODULE_VERSION = 1;


	// //////////////////////////////////////////////////////////////////
	// // Lifecycle
	// //////////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 */
	public _TETHERING () {
		super(MODULE_ID, MODULE_VERSION);
	}

	// //////////////////////////////////////////////////////////////////
	// // Module dependencies
	// //////////////////////////////////////////////////////////////////

	@Override
	protected void declareDependencies() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_tethering_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_tethering_icon_normal);	
	}

	// //////////////////////////////////////////////////////////////////
	// // Activation
	// //////////////////////////////////////////////////////////////////	

	@Override
	protected boolean init() {
		PackageManager pm = getContext().getPackageManager();
		// Availability depends on the Wi-Fi system feature alone; without it init returns false.
		if (!pm.hasSystemFeature(PackageManager.FEATURE_WIFI)) return false;
		return true;
	}

	// //////////////////////////////////////////////////////////////////
	// // Solbenia Components Registration
	// //////////////////////////////////////////////////////////////////

	@Override
	protected void registerComponents() {
		// The ids used here are repeated in the descriptor registrations below, which pairs each
		// performer with its description text.
		registerPerformer("ON",1,new PE_Enable());
		registerPerformer("OFF",1,new PE_Disable());
		registerPerformerDescriptor("ON",new DE_PE_On());
		registerPerformerDescriptor("OFF",new DE_PE_Off());
	}

	@Override
	protected void destroy() {
	}
}
