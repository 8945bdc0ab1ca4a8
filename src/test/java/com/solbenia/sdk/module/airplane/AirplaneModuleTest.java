package com.solbenia.sdk.module.airplane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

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
public class AirplaneModuleTest {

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
	public void triggersFollowTheModeBroadcastAndTheConditionReadsTheSetting() throws Exception {
		RuleFixture off = DeviceRules.toastOnAndOff(app, "AIRPLANE", "ON", "flying", "OFF", "landed");

		// the broadcast fires the rule; the condition reads the setting, still off
		app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
		assertEquals(Collections.singletonList("ON"), ModuleRuns.await());
		assertNull(ShadowToast.getTextOfLatestToast());

		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
		assertEquals(Collections.singletonList("ON"), ModuleRuns.await());
		assertEquals("flying", ShadowToast.getTextOfLatestToast());

		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false));
		assertEquals(Collections.singletonList("OFF"), ModuleRuns.await());
		assertEquals("landed", ShadowToast.getTextOfLatestToast());
		assertEquals("When airplane mode is off, show a message on the screen saying landed", ModuleRuns.text(app, off));
	}
}
