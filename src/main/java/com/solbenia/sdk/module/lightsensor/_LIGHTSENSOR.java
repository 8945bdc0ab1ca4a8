/*
 * Declares the light-sensor module under the id LIGHTSENSOR, version 2, depending on CORE version
 * 1, and sets its UI title, icon and category. init reports whether the device has a light sensor.
 * registerComponents adds the on and off triggers, the on and off condition checkers, and a
 * descriptor for each one. Each uses the same id as its matching component.
 */
package com.solbenia.sdk.module.lightsensor;

import android.content.pm.PackageManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.lightsensor.description.DE_CC_LightSensorOff;
import com.solbenia.sdk.module.lightsensor.description.DE_CC_LightSensorOn;
import com.solbenia.sdk.module.lightsensor.description.DE_TR_LightSensorOff;
import com.solbenia.sdk.module.lightsensor.description.DE_TR_LightSensorOn;

public class _LIGHTSENSOR extends Module {

    private static final String MODULE_ID = "LIGHTSENSOR";
    private static final int MODULE_VERSION = 2;

    public _LIGHTSENSOR() {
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
        ui_setTitleResource(ResourceIds.mod_lightsensor_title);
        ui_setIconResource_Normal(DrawableResourceIds.mod_light_sensor);

    }
    
    @Override
    protected boolean init() {
    		
    	    final PackageManager pm = getContext().getPackageManager();
            // Returns false on devices that do not declare the light-sensor system feature.
            return pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT);
    }

    @Override
    protected void registerComponents() {
        // Triggers are registered at version 1 and condition checkers at version 2. Trigger and
        // checker ids reuse the same strings, since they are registered through separate calls.
        registerTrigger("LIGHT-SENSOR-ON", 1, new TR_LightSensorOn());
        registerTrigger("LIGHT-SENSOR-OFF", 1, new TR_LightSensorOff());
        registerConditionChecker("LIGHT-SENSOR-ON", 2, new CC_LightSensorOn());
        registerConditionChecker("LIGHT-SENSOR-OFF", 2, new CC_LightSensorOff());
        registerTriggerDescriptor("LIGHT-SENSOR-ON", new DE_TR_LightSensorOn());
        registerTriggerDescriptor("LIGHT-SENSOR-OFF", new DE_TR_LightSensorOff());
       
        registerConditionDescriptor("LIGHT-SENSOR-ON", new DE_CC_LightSensorOn());
        registerConditionDescriptor("LIGHT-SENSOR-OFF", new DE_CC_LightSensorOff());

    }

    @Override
    protected void destroy() {
    }

}
