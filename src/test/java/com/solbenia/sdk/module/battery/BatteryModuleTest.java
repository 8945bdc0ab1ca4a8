package com.solbenia.sdk.module.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;
import com.solbenia.sdk.module.core.editor.PercentFilter;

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
public class BatteryModuleTest {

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
	public void chargerTriggersFireAndConditionsReadTheBatteryState() throws Exception {
		RuleFixture low = new RuleFixture("unplugged-low")
				.trigger("BATTERY", "UNPLUGGED")
				.condition("BATTERY", "LEVEL", false, "FILTER", "CORE", "PERCENT-FILTER", new PercentFilter(PercentFilter.LESS, 30))
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "battery low, charger gone");
		low.saveAndEnable(app);
		new RuleFixture("plugged")
				.trigger("BATTERY", "PLUGGED")
				.condition("BATTERY", "PLUGGED", false)
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "charging")
				.saveAndEnable(app);
		new RuleFixture("unplugged")
				.trigger("BATTERY", "UNPLUGGED")
				.condition("BATTERY", "UNPLUGGED", false)
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "on battery")
				.saveAndEnable(app);

		battery(BatteryManager.BATTERY_PLUGGED_USB, 80);
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals(Collections.singletonList("plugged"), ModuleRuns.await());
		assertEquals("charging", ShadowToast.getTextOfLatestToast());

		battery(0, 20);
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertEquals(2, ModuleRuns.await().size());
		assertTrue(ShadowToast.showedToast("battery low, charger gone"));
		assertTrue(ShadowToast.showedToast("on battery"));
		assertEquals("When the charger is unplugged and the battery level is below 30%, show a message on the screen saying battery low, charger gone",
				ModuleRuns.text(app, low));
	}

	@Test
	public void levelTriggerFiresWhenTheLevelFallsIntoItsFilter() throws Exception {
		new RuleFixture("level")
				.trigger("BATTERY", "LEVEL", "FILTER", "CORE", "PERCENT-FILTER", new PercentFilter(PercentFilter.LESS, 15))
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "battery below 15%")
				.saveAndEnable(app);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		PendingIntent reading = shadowOf(alarms).peekNextScheduledAlarm().operation;

		int fired = 0;
		for (int level : new int[] { 40, 10, 10, 40, 10 }) {
			battery(0, level);
			reading.send();
			fired += ModuleRuns.await().size();
		}
		// it fires on entering the range only: at the second and the fifth reading
		assertEquals(2, fired);
		assertEquals("battery below 15%", ShadowToast.getTextOfLatestToast());
	}

	private void battery(int plugged, int level) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
	}
}
