/*
 * Checks once, on request, whether the ambient light is below a threshold set by the SENSITIVE
 * parameter. invoke registers a listener on the default light sensor, then blocks the calling
 * thread on a shared lock for up to two seconds. The listener records whether a reading is below
 * the threshold and notifies the lock. invoke then unregisters the listener and returns the latest
 * recorded result.
 */
package com.solbenia.sdk.module.lightsensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.lightsensor.editor.PercentAlternativeEditor;

import java.util.Map;

class CC_LightSensorOff extends ConditionChecker {

	private SensorManager sensorManager;
	private Sensor lightSensor;

	@Override
	protected void declareParameters() {
		declareParameter("SENSITIVE", "CORE", "PERCENT", false);		
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_sensor_light_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod_light_off);

		ui_setParameterLabelIfNullResource("SENSITIVE", ResourceIds.mod_sensor_accelerometer_noise_default);
		ui_setParameterTitleResource("SENSITIVE", ResourceIds.mod_sensor_accelerometer_noise_title);

	}

	/**
	 * Threshold compared with the sensor reading in lux. It is kept between calls, so a null
	 * SENSITIVE reuses the previous value, which starts at 15.
	 */
	int parameter= 15;
	Object lock= new Object();
	boolean trigger;
	@Override
	protected boolean invoke(String rule, Map<String, Object> values) {

		Integer valoreParametro= (Integer)values.get("SENSITIVE");

		if(valoreParametro != null)	{
			// Maps 0 to 20, 1 to 10, 2 to 5 and anything else to 15, so a higher level needs
			// darker light: at level 2, a reading of 7 gives false.
			switch(valoreParametro) {
			case 0: parameter= 20; break;
			case 1: parameter= 10; break;
			case 2: parameter= 5; break;
			default: parameter= 15; break;
			}
		}

		sensorManager= (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		lightSensor= sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

		// Reset before registering, so if no reading arrives the call returns false.
		trigger= false;
		// With no light sensor nothing is registered, so the wait runs the full two seconds and
		// false is returned.
		if(lightSensor != null) {
			sensorManager.registerListener(lightSensorEventListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		// wait up to two seconds for a reading from the listener
		synchronized (lock) {
			try {
				lock.wait(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Removed after the wait so that later readings no longer change trigger.
		sensorManager.unregisterListener(lightSensorEventListener);

		return trigger;

	}

	SensorEventListener lightSensorEventListener= new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {

			if(event.sensor.getType() == Sensor.TYPE_LIGHT) {
				// Strictly below: a reading equal to the threshold, such as 15 at the default
				// level, counts as not dark.
				if(event.values[0] < parameter) {
					trigger= true;
				} else {
					trigger= false;
				}

				// Wakes invoke early. If the notify comes before invoke starts waiting, invoke
				// waits the full two seconds, but the recorded result is still returned.
				synchronized (lock) {
					lock.notify();
				}
			}
		}
	};

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
		// Gives the same editor whatever the parameter name.
		return new PercentAlternativeEditor();
	}
}
