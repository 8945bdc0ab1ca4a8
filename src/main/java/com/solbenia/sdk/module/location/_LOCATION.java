/*
 * Declares the location module to the engine: its identifier and version, a dependency on CORE at
 * version 1, how it appears in the UI, and the value types, triggers, condition checkers and
 * descriptors it offers. init reports whether this device can run the module at all, and destroy
 * halts the shared proximity alert manager. Each method here overrides a hook of the Module base
 * class.
 */
package com.solbenia.sdk.module.location;

import android.content.pm.PackageManager;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.LocationUtils;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.location.description.DE_CC_In;
import com.solbenia.sdk.module.location.description.DE_CC_Out;
import com.solbenia.sdk.module.location.description.DE_TR_In;
import com.solbenia.sdk.module.location.description.DE_TR_Out;
import com.solbenia.sdk.module.location.types.VT_Area;
import com.solbenia.sdk.module.location.types.VT_Position;
import com.solbenia.sdk.module.location.utils.ProximityAlertManager;

public class _LOCATION extends Module {

	private final static String		MODULE_ID = "LOCATION";
	private final static int		MODULE_VERSION = 3;

	public _LOCATION() {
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
		ui_setTitleResource(ResourceIds.mod_location_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_location_icon_normal);
	}

	@Override
	protected boolean init() {

		/*
		 * Check for location hardware
		 */
		PackageManager pm = getContext().getPackageManager();
		// Without the location system feature, the module reports itself unavailable and the
		// provider checks below are never run.
		if ( !pm.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
			SolbeniaLog.debug("Solbenia.Location", "device doesn't have hardware features for location");
			return false;
		}
		boolean playServicesSupported = LocationUtils.locationByPlayServicesIsSupported(getContext());
		boolean cellsSupported = LocationUtils.locationByCellsIsSupported(getContext());
		// Either provider is enough; for example, a device with cell support but without Play
		// Services location still returns true.
		return playServicesSupported || cellsSupported;
	}
	
	@Override
	protected void registerComponents() {
		
		// ValueTypes
		registerValueType("POSITION", 1, new VT_Position());
		// Each component is registered under a key with a number; the numbers differ per
		// component, for example POSITION 1 and AREA 2.
		registerValueType("AREA", 2, new VT_Area());

		// Triggers
		registerTrigger("IN", 2, new TR_In());
		// Triggers and condition checkers both use the keys IN and OUT, but they are registered
		// through separate calls.
		registerTrigger("OUT", 2, new TR_Out());

		// Conditions
		registerConditionChecker("IN", 2, new CC_In());
		registerConditionChecker("OUT", 2, new CC_Out());

		// Description
		registerTriggerDescriptor("IN", new DE_TR_In());
		registerTriggerDescriptor("OUT", new DE_TR_Out());
		registerConditionDescriptor("IN", new DE_CC_In());
		registerConditionDescriptor("OUT", new DE_CC_Out());
		
	}

	@Override
	protected void destroy() {
		// stop Proximity Alert Manager;
		ProximityAlertManager.with(getContext().getApplicationContext()).halt();
	}

}
