package com.solbenia.sdk.module.lightsensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
// the triggers time their samples with System.currentTimeMillis: instrumented, it follows the shadow clock
@Config(application = Application.class, instrumentedPackages = "com.solbenia.sdk.module.lightsensor")
public class LightSensorModuleTest {

	private Application app;
	private SensorManager sensors;
	private Sensor light;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(sensors).addSensor(light);
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void triggersFireOnSteadyReadingsAndTheConditionTakesAFreshReading() throws Exception {
		RuleFixture bright = new RuleFixture("bright")
				.trigger("LIGHTSENSOR", "LIGHT-SENSOR-ON")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "lights on");
		bright.saveAndEnable(app);
		new RuleFixture("dark")
				.trigger("LIGHTSENSOR", "LIGHT-SENSOR-OFF")
				.condition("LIGHTSENSOR", "LIGHT-SENSOR-OFF", false)
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "lights off")
				.saveAndEnable(app);

		// the triggers sample the sensor every 30 s and fire on the second reading past their threshold
		reading(1000);
		assertEquals(Collections.emptyList(), ModuleRuns.await());
		reading(1000);
		assertEquals(Collections.singletonList("bright"), ModuleRuns.await());
		assertEquals("lights on", ShadowToast.getTextOfLatestToast());
		reading(2);
		reading(2);
		assertEquals(Collections.singletonList("dark"), ModuleRuns.await(new Runnable() {
			@Override
			public void run() {
				shadowOf(sensors).sendSensorEventToListeners(event(2));
			}
		}));
		assertEquals("lights off", ShadowToast.getTextOfLatestToast());
		assertEquals("When the light goes on, show a message on the screen saying lights on", ModuleRuns.text(app, bright));
	}

	private void reading(float lux) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
		shadowOf(sensors).sendSensorEventToListeners(event(lux));
	}

	private android.hardware.SensorEvent event(float lux) {
		return SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] { lux }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
	}
}
