package com.solbenia.sdk.module.headphone;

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
public class HeadphoneModuleTest {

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
	public void plugTriggersFireOnTheHeadsetBroadcastAndConditionsReadTheHeadsetState() throws Exception {
		RuleFixture plugged = new RuleFixture("plugged")
				.trigger("HEADPHONE", "HEADPHONE-PLUGGED")
				.performer("VOLUME-MANAGER", "MUSIC-VOLUME", "VOLUME", "CORE", "PERCENT", 80);
		plugged.saveAndEnable(app);
		new RuleFixture("unplugged")
				.trigger("HEADPHONE", "HEADPHONE-UNPLAGGED")
				.condition("HEADPHONE", "HEADPHONE-UNPLAGGED", false)
				.performer("VOLUME-MANAGER", "MUSIC-VOLUME", "VOLUME", "CORE", "PERCENT", 20)
				.saveAndEnable(app);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		audio.setWiredHeadsetOn(true);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		assertEquals(Collections.singletonList("plugged"), ModuleRuns.await());
		assertEquals(max * 80 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// unplugged, but the headset still reads as on: the condition stops the rule
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		assertEquals(Collections.singletonList("unplugged"), ModuleRuns.await());
		assertEquals(max * 80 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setWiredHeadsetOn(false);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		assertEquals(Collections.singletonList("unplugged"), ModuleRuns.await());
		assertEquals(max * 20 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("When headphones are plugged in, set the music volume to 80%", ModuleRuns.text(app, plugged));
	}
}
