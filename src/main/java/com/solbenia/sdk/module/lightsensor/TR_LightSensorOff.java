/*
 * Watches for lasting darkness while a rule is active. invoke stores the rule id, resets the
 * sampling state and registers a listener on the default light sensor. The listener takes at most
 * one sample per 30 seconds and fires the rule with an empty argument map after two samples in a
 * row below the threshold. It fires only once per dark period. revoke unregisters the listener.
 */
package com.solbenia.sdk.module.lightsensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.module.lightsensor.editor.PercentAlternativeEditor;

import java.util.HashMap;
import java.util.Map;

class TR_LightSensorOff extends Trigger {

	private SensorManager sensorManager;
	private Sensor lightSensor;

	/**
	 * Rule id passed to trigger when the listener fires.
	 */
	String ruleID;
	/**
	 * Time in milliseconds of the last sample taken, or of invoke before the first sample.
	 */
	long time;
	/**
	 * Armed flag: set by a first dark sample or by any bright sample, and cleared once the rule
	 * fires.
	 */
	boolean triggero;
	/**
	 * Number of dark samples in a row; reset to 0 by a bright sample.
	 */
	int scartoN;

	@Override
	protected void declareParameters() {
		declareParameter("SENSITIVE", "CORE", "PERCENT", false);		
	}

	@Override
	protected void declareVariables() {
		// none

	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_sensor_light_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod_light_off);

		ui_setParameterLabelIfNullResource("SENSITIVE", ResourceIds.mod_sensor_accelerometer_noise_default);
		ui_setParameterTitleResource("SENSITIVE", ResourceIds.mod_sensor_accelerometer_noise_title);

	}

	int parameter= 15;
	/**
	 * Minimum gap between samples, 30000 ms, so the first sample comes at least 30 seconds after
	 * invoke.
	 */
	private final int intervallo = 30000;
	@Override
	protected void invoke(String rule, Map<String, Object> values) {

		Integer valoreParametro= (Integer)values.get("SENSITIVE");

		if(valoreParametro != null) {
			// Same mapping as the condition check: 0 to 20, 1 to 10, 2 to 5, otherwise 15.
			switch(valoreParametro) {
			case 0: parameter= 20; break;
			case 1: parameter= 10; break;
			case 2: parameter= 5; break;
			default: parameter= 15; break;
			}
		}

		ruleID= rule;
		scartoN= 0;
		triggero= false;
		time= System.currentTimeMillis();

		sensorManager= (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		lightSensor= sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

		// Without a light sensor nothing is registered and the rule never fires.
		if(lightSensor != null) {
			sensorManager.registerListener(lightSensorEventListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	
	SensorEventListener lightSensorEventListener= new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
				// samples at most once per interval; fires after two consecutive readings below the threshold
				if(System.currentTimeMillis() - time > intervallo) {
					time= System.currentTimeMillis();
					if(event.sensor.getType() == Sensor.TYPE_LIGHT) {
						if(event.values[0] < parameter) {
							scartoN++;
							// Trace: dark, dark, dark, bright, dark, dark fires on the second and
							// sixth samples. The third only raises the count, because triggero was
							// cleared when the rule fired.
							if (scartoN > 1) {
								if(triggero) {
									final Map<String, Object> emptyargs = new HashMap<String, Object>();
									trigger(ruleID, emptyargs);
									triggero= false;
								}
							} else {
								triggero= true;
							}
						} else {
							triggero= true;
							scartoN= 0;
						}
					}
				}
		}
	};

	@Override
	protected void revoke(String rule) {
		// Relies on invoke having run, since sensorManager is only set there.
		sensorManager.unregisterListener(lightSensorEventListener);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
		return new PercentAlternativeEditor();
	}
}
