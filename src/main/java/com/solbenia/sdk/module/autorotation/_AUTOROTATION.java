/*
 * Bundles the auto-rotate checks and actions into the Module with id AUTOROTATION. The constructor
 * passes that id and the version to Module, and declareUISettings places the module among system
 * features. init answers true only on devices that report a default accelerometer.
 * registerComponents pairs each checker and performer with a descriptor under the same id: ENABLED
 * and DISABLED for CC_ON and CC_OFF, and ON and OFF for PE_ON and PE_OFF. The module declares no
 * dependencies.
 */
package com.solbenia.sdk.module.autorotation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.autorotation.description.DE_CC_Disabled;
import com.solbenia.sdk.module.autorotation.description.DE_CC_Enabled;
import com.solbenia.sdk.module.autorotation.description.DE_PE_Off;
import com.solbenia.sdk.module.autorotation.description.DE_PE_On;

public class _AUTOROTATION extends Module { 
	
	private static final String MODULE_ID = "AUTOROTATION";
	private static final int MODULE_VERSION = 2;

	public _AUTOROTATION() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_autorotation_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_autorotate_icon_normal);
	}

	@Override
	protected boolean init() {
		SensorManager mSensorManager = (SensorManager) getContext()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A null sensor means the device reports no default accelerometer, which is the only case
		// in which init answers false.
		if (mAccelerometer == null)
			return false;
		else
			return true;
	}

	@Override
	protected void registerComponents() {
		// Each id is used twice, once for the component and once for its descriptor, so renaming
		// one id means renaming both registrations.
		registerConditionChecker("ENABLED", 2, new CC_ON());
		registerConditionChecker("DISABLED", 2, new CC_OFF());
		registerConditionDescriptor("ENABLED", new DE_CC_Enabled());
		registerConditionDescriptor("DISABLED", new DE_CC_Disabled());
		registerPerformer("ON", 1, new PE_ON());
		registerPerformer("OFF", 2, new PE_OFF());
		registerPerformerDescriptor("ON", new DE_PE_On());
		registerPerformerDescriptor("OFF", new DE_PE_Off());
	}

	@Override
	protected void destroy() {
	}

}
