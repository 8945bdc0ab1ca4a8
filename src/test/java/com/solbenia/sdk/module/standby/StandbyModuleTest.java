package com.solbenia.sdk.module.standby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.DeviceRules;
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
public class StandbyModuleTest {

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
	public void screenBroadcastsFireTheTriggersAndTheConditionReadsTheScreenState() throws Exception {
		RuleFixture on = DeviceRules.toastOnAndOff(app, "STANDBY", "STANDBY-ON", "asleep", "STANDBY-OFF", "awake");
		PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);

		// the screen still reads as on: the condition stops the rule
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(Collections.singletonList("STANDBY-ON"), ModuleRuns.await());
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf(power).setIsInteractive(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(Collections.singletonList("STANDBY-ON"), ModuleRuns.await());
		assertEquals("asleep", ShadowToast.getTextOfLatestToast());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertEquals(Collections.singletonList("STANDBY-OFF"), ModuleRuns.await());
		assertEquals("awake", ShadowToast.getTextOfLatestToast());
		assertEquals("When the screen is on, show a message on the screen saying awake", ModuleRuns.text(app, on));
	}
}
