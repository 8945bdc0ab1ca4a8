package com.solbenia.sdk.module.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmModuleTest {

	private static final int DAY = 24 * 60 * 60 * 1000;

	private Application app;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		RuleFixture.startEngine(app);
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	@Test
	public void alarmRuleIsScheduledAtItsTimeOfDayAndFiresThen() throws Exception {
		int time = (timeOfDay(System.currentTimeMillis()) / 60000 + 2) * 60000 % DAY;
		new RuleFixture("wake-up")
				.trigger("ALARM", "ALARM", "TIME", "CORE", "TIME", time, "REPEAT", "CORE", "BOOLEAN", false)
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "wake up")
				.saveAndEnable(app);

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(time, timeOfDay(alarm.triggerAtTime));
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime <= System.currentTimeMillis() + DAY);
		alarm.operation.send();
		RuleFixture.waitFor(() -> ShadowToast.showedToast("wake up"));
	}

	@Test
	public void timeBetweenConditionLetsRuleRunOnlyInsideItsWindow() throws Exception {
		int now = timeOfDay(System.currentTimeMillis());
		int hourAgo = (now - 3600000 + DAY) % DAY;
		int inHour = (now + 3600000) % DAY;
		StoredRule inside = windowRule("inside", hourAgo, inHour);
		StoredRule outside = windowRule("outside", inHour, hourAgo);
		Set<String> fired = new HashSet<String>();
		Solbenia.setOnRuleTriggeredListener(definition -> fired.add(definition.getId()));

		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			alarm.operation.send();
		}
		RuleFixture.waitFor(() -> fired.size() == 2);
		// disabling waits for the rules' running executions
		Solbenia.disableRule(app, inside);
		Solbenia.disableRule(app, outside);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast("inside"));
		assertFalse(ShadowToast.showedToast("outside"));
	}

	private StoredRule windowRule(String id, int begin, int end) {
		return new RuleFixture(id)
				.trigger("ALARM", "ALARM-EVERY", "INTERVAL", "CORE", "DURATION", 60, "REPEAT", "CORE", "BOOLEAN", false)
				.condition("ALARM", "TIME-BETWEEN", false, "BEGIN", "CORE", "TIME", begin, "END", "CORE", "TIME", end)
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", id)
				.saveAndEnable(app);
	}

	/** Milliseconds since local midnight. */
	private static int timeOfDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return ((c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000 + c.get(Calendar.MILLISECOND);
	}
}
