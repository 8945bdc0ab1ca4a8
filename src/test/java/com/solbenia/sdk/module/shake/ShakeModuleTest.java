package com.solbenia.sdk.module.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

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
// the triggers time the shakes with System.currentTimeMillis: instrumented, it follows the shadow clock
@Config(application = Application.class, instrumentedPackages = "com.solbenia.sdk.module.shake")
public class ShakeModuleTest {

	private Application app;
	private SensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void shakesFireTheTriggerOfTheirDirection() throws Exception {
		RuleFixture sideways = new RuleFixture("sideways")
				.trigger("SHAKE", "SHAKE-HORIZONTAL")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "shaken sideways");
		sideways.saveAndEnable(app);
		new RuleFixture("up-down")
				.trigger("SHAKE", "SHAKE-VERTICAL")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "shaken up and down")
				.saveAndEnable(app);

		// at rest, then a jolt along x, then one along y, each more than 4 s after the last firing
		acceleration(0, 0, 9.8f);
		acceleration(12, 0, 9.8f);
		assertEquals(Collections.singletonList("sideways"), ModuleRuns.await());
		assertEquals("shaken sideways", ShadowToast.getTextOfLatestToast());
		acceleration(12, 14, 9.8f);
		assertEquals(Collections.singletonList("up-down"), ModuleRuns.await());
		assertEquals("shaken up and down", ShadowToast.getTextOfLatestToast());
		// a jolt within 4 s of the last firing does not fire again
		jolt(12, 0, 9.8f);
		assertEquals(Collections.emptyList(), ModuleRuns.await());
		assertEquals("When you shake the phone horizontally, show a message on the screen saying shaken sideways",
				ModuleRuns.text(app, sideways));
	}

	@Test
	public void enablingAShakeRuleShowsTheShakeNotice() throws Exception {
		new RuleFixture("notice").trigger("SHAKE", "SHAKE-VERTICAL")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "shaken").saveAndEnable(app);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
	}

	private void acceleration(float x, float y, float z) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		jolt(x, y, z);
	}

	private void jolt(float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, z }).setTimestamp(1).build());
	}
}
