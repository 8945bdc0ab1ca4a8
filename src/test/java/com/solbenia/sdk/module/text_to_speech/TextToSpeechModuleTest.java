package com.solbenia.sdk.module.text_to_speech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextToSpeechModuleTest {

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
	public void speakSaysTheTextAndWaitsForTheUtterance() throws Exception {
		RuleFixture rule = new RuleFixture("say")
				.trigger("BATTERY", "PLUGGED")
				.performer("TEXT-TO-SPEECH", "SPEAK", "TEXT", "CORE", "STRING", "charging started");
		rule.saveAndEnable(app);

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		// the speech engine reports itself ready once the performer has created it
		assertEquals(Collections.singletonList("say"), ModuleRuns.await(new Runnable() {
			private boolean ready;

			@Override
			public void run() {
				TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
				if (tts != null && !ready) {
					ready = true;
					shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
				}
			}
		}));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("charging started", shadowOf(tts).getLastSpokenText());
		assertEquals(true, shadowOf(tts).isShutdown());
		assertEquals("When the charger is plugged in, speak a text aloud", ModuleRuns.text(app, rule));
	}
}
