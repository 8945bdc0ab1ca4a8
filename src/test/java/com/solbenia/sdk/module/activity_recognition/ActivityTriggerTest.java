package com.solbenia.sdk.module.activity_recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.DetectedActivity;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.RuleTriggeredListener;
import com.solbenia.sdk.Solbenia;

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
import java.util.ArrayList;
import java.util.List;

/**
 * A rule "when I stop moving" fires when the recognised activity turns to still after another one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTriggerTest {

	private Application app;
	private final List<String> fired = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// the receiver is process-wide and keeps the context of the test that first used it
		Field receiver = ActivityReceiver.class.getDeclaredField("instance");
		receiver.setAccessible(true);
		receiver.set(null, null);
		app = RuntimeEnvironment.getApplication();
		RuleFixture.startEngine(app);
		Solbenia.setOnRuleTriggeredListener(new RuleTriggeredListener() {
			@Override
			public void onRuleTriggered(RuleDefinition rule) {
				fired.add(rule.getId());
			}
		});
	}

	@After
	public void tearDown() {
		Solbenia.setOnRuleTriggeredListener(null);
		RuleFixture.stopEngine();
	}

	@Test
	public void firesWhenTheActivityTurnsToStill() throws Exception {
		new RuleFixture("stopped")
				.trigger("ACTIVITY-RECOGNITION", "STILL")
				.performer("NOTIFICATION", "STATUS-BAR", "TITLE", "CORE", "STRING", "Still", "MESSAGE", "CORE", "STRING", "resting")
				.saveAndEnable(app);
		ShadowLooper.idleMainLooper();

		recognise(DetectedActivity.STILL);
		assertTrue(fired.isEmpty());
		recognise(DetectedActivity.ON_FOOT);
		assertTrue(fired.isEmpty());
		recognise(DetectedActivity.STILL);
		assertEquals(1, fired.size());
		recognise(DetectedActivity.STILL);
		assertEquals(1, fired.size());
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
