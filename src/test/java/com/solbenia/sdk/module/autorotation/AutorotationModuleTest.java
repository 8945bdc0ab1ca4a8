package com.solbenia.sdk.module.autorotation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutorotationModuleTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// the module needs an accelerometer
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void conditionsReadTheRotationSettingAndPerformersWriteIt() throws Exception {
		RuleFixture on = new RuleFixture("rotate-on")
				.trigger("BATTERY", "PLUGGED")
				.condition("AUTOROTATION", "DISABLED", false)
				.performer("AUTOROTATION", "ON");
		on.saveAndEnable(app);
		new RuleFixture("rotate-off")
				.trigger("BATTERY", "UNPLUGGED")
				.condition("AUTOROTATION", "ENABLED", false)
				.performer("AUTOROTATION", "OFF")
				.saveAndEnable(app);

		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals(Collections.singletonList("rotate-on"), ModuleRuns.await());
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertEquals(Collections.singletonList("rotate-off"), ModuleRuns.await());
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		assertEquals("When the charger is plugged in and auto-rotate is off, turn on Auto-rotate", ModuleRuns.text(app, on));
	}
}
