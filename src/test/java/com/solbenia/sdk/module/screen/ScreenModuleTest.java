package com.solbenia.sdk.module.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenModuleTest {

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
	public void brightnessPerformerSetsTheLevelOrTheAutomaticMode() throws Exception {
		RuleFixture dim = new RuleFixture("dim")
				.trigger("BATTERY", "UNPLUGGED")
				.performer("SCREEN", "BRIGHTNESS", "VALUE", "SCREEN", "BRIGHTNESS-SETTINGS", BrightnessSettings.createManual(40));
		dim.saveAndEnable(app);
		new RuleFixture("auto")
				.trigger("BATTERY", "PLUGGED")
				.performer("SCREEN", "BRIGHTNESS", "VALUE", "SCREEN", "BRIGHTNESS-SETTINGS", BrightnessSettings.createAutomatic())
				.saveAndEnable(app);

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertEquals(Collections.singletonList("dim"), ModuleRuns.await());
		ActivityController<BrightnessSettingsActivity> activity = startedBrightnessActivity();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(102, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(0.4f, activity.get().getWindow().getAttributes().screenBrightness, 0.01f);

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals(Collections.singletonList("auto"), ModuleRuns.await());
		startedBrightnessActivity();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals("When the charger is unplugged, set the screen brightness to 40%", ModuleRuns.text(app, dim));
	}

	private ActivityController<BrightnessSettingsActivity> startedBrightnessActivity() {
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(BrightnessSettingsActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(BrightnessSettingsActivity.class, started).setup();
	}

	private int setting(String name) throws Settings.SettingNotFoundException {
		return Settings.System.getInt(app.getContentResolver(), name);
	}
}
