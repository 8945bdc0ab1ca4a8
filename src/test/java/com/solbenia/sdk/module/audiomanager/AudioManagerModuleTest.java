package com.solbenia.sdk.module.audiomanager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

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
public class AudioManagerModuleTest {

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
	public void eachPerformerSetsTheVolumeOfItsStream() throws Exception {
		RuleFixture rule = new RuleFixture("volumes")
				.trigger("STANDBY", "STANDBY-ON")
				.performer("VOLUME-MANAGER", "RINGER-VOLUME", "VOLUME", "CORE", "PERCENT", 100)
				.performer("VOLUME-MANAGER", "VOICE-VOLUME", "VOLUME", "CORE", "PERCENT", 60)
				.performer("VOLUME-MANAGER", "ALARM-VOLUME", "VOLUME", "CORE", "PERCENT", 80)
				.performer("VOLUME-MANAGER", "MUSIC-VOLUME", "VOLUME", "CORE", "PERCENT", 40)
				.performer("VOLUME-MANAGER", "NOTIFICATION-VOLUME", "VOLUME", "CORE", "PERCENT", 20)
				.performer("VOLUME-MANAGER", "SYSTEM-VOLUME", "VOLUME", "CORE", "PERCENT", 0);
		rule.saveAndEnable(app);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(Collections.singletonList("volumes"), ModuleRuns.await());
		assertVolume(AudioManager.STREAM_RING, 100);
		assertVolume(AudioManager.STREAM_VOICE_CALL, 60);
		assertVolume(AudioManager.STREAM_ALARM, 80);
		assertVolume(AudioManager.STREAM_MUSIC, 40);
		assertVolume(AudioManager.STREAM_NOTIFICATION, 20);
		assertVolume(AudioManager.STREAM_SYSTEM, 0);
		assertEquals("When the screen is off, set the ringer volume to 100% and set the call volume to 60%"
				+ " and set the alarm volume to 80% and set the music volume to 40%"
				+ " and set the notification volume to 20% and set the system volume to 0%", ModuleRuns.text(app, rule));
	}

	private void assertVolume(int stream, int percent) {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(stream) * percent / 100, audio.getStreamVolume(stream));
	}
}
