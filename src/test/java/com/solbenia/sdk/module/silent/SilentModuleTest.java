package com.solbenia.sdk.module.silent;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SilentModuleTest {

	private Application app;
	private AudioManager audio;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void performersSetTheRingerAndTriggersFollowItsBroadcast() throws Exception {
		RuleFixture night = new RuleFixture("night")
				.trigger("STANDBY", "STANDBY-ON")
				.performer("SILENT", "ON", "VIBRATE", "CORE", "BOOLEAN", false);
		night.saveAndEnable(app);
		new RuleFixture("day")
				.trigger("STANDBY", "STANDBY-OFF")
				.performer("SILENT", "OFF")
				.saveAndEnable(app);
		new RuleFixture("silenced")
				.trigger("SILENT", "ON")
				.condition("SILENT", "ON", false)
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "ringer silenced")
				.saveAndEnable(app);
		new RuleFixture("ringing")
				.trigger("SILENT", "OFF")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "ringer back")
				.saveAndEnable(app);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(Collections.singletonList("night"), ModuleRuns.await());
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		app.sendBroadcast(ringerChanged(AudioManager.RINGER_MODE_SILENT));
		assertEquals(Collections.singletonList("silenced"), ModuleRuns.await());
		assertEquals("ringer silenced", ShadowToast.getTextOfLatestToast());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertEquals(Collections.singletonList("day"), ModuleRuns.await());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		app.sendBroadcast(ringerChanged(AudioManager.RINGER_MODE_NORMAL));
		assertEquals(Collections.singletonList("ringing"), ModuleRuns.await());
		assertEquals("ringer back", ShadowToast.getTextOfLatestToast());
		assertEquals("When the screen is off, turn on Silent mode", ModuleRuns.text(app, night));
	}

	private static Intent ringerChanged(int mode) {
		return new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, mode);
	}
}
