package com.solbenia.sdk.module.media_player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayerModuleTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void recordingForAWhileGoesOnAfterTheRuleHasRun() throws Exception {
		new RuleFixture("record-meeting")
				.trigger("ALARM", "ALARM-EVERY", "INTERVAL", "CORE", "DURATION", 60, "REPEAT", "CORE", "BOOLEAN", false)
				.performer("MEDIA-PLAYER", "START-AUDIO-RECORDING", "OUTPUT", "CORE", "URI", Uri.parse("/meeting"),
						"DURATION", "CORE", "DURATION", 30)
				.saveAndEnable(app);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();

		// the execution ends while the recording and its notice last their 30 seconds
		assertEquals(Collections.singletonList("record-meeting"), ModuleRuns.await());
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
