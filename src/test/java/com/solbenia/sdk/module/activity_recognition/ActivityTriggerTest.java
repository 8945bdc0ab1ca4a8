package com.solbenia.sdk.module.activity_recognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.DetectedActivity;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * A rule "when I stop moving" fires when the recognised activity turns to still after another one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTriggerTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		// the receiver is process-wide and keeps the context of the test that first used it
		Field receiver = ActivityReceiver.class.getDeclaredField("instance");
		receiver.setAccessible(true);
		receiver.set(null, null);
		app = RuntimeEnvironment.getApplication();
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void firesWhenTheActivityTurnsToStill() throws Exception {
		new RuleFixture("stopped")
				.trigger("ACTIVITY-RECOGNITION", "STILL")
				.performer("NOTIFICATION", "STATUS-BAR", "TITLE", "CORE", "STRING", "Still", "MESSAGE", "CORE", "STRING", "resting")
				.saveAndEnable(app);
		ShadowLooper.idleMainLooper();

		recognise(DetectedActivity.STILL);
		assertEquals(Collections.emptyList(), ModuleRuns.await());
		recognise(DetectedActivity.ON_FOOT);
		assertEquals(Collections.emptyList(), ModuleRuns.await());
		recognise(DetectedActivity.STILL);
		assertEquals(Collections.singletonList("stopped"), ModuleRuns.await());
		recognise(DetectedActivity.STILL);
		assertEquals(Collections.emptyList(), ModuleRuns.await());
	}

	@Test
	public void inVehicleFiresEveryRuleThatWaitsForIt() throws Exception {
		for (String id : new String[] { "drive-a", "drive-b" }) {
			new RuleFixture(id).trigger("ACTIVITY-RECOGNITION", "IN-VEHICLE")
					.performer("NOTIFICATION", "STATUS-BAR", "TITLE", "CORE", "STRING", id, "MESSAGE", "CORE", "STRING", "driving")
					.saveAndEnable(app);
		}
		ShadowLooper.idleMainLooper();

		recognise(0); // DetectedActivity.IN_VEHICLE, which the stand-in does not name
		assertEquals(new HashSet<>(Arrays.asList("drive-a", "drive-b")), new HashSet<>(ModuleRuns.await()));
	}

	/** The recognition service reports the activity; its intents are handled. */
	private void recognise(int activity) {
		ActivityRecognition.ActivityRecognitionApi.reportActivity(activity, 90);
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (ActivityRecognitionIntentService.class.getName().equals(service.getComponent().getClassName())) {
				Robolectric.buildIntentService(ActivityRecognitionIntentService.class, service).create().handleIntent();
			}
		}
	}
}
