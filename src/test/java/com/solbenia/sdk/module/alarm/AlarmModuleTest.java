package com.solbenia.sdk.module.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.solbenia.ruledef.v10.RuleDefinition;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.editor.RuleParameterEditor;
import com.solbenia.ui.ruler2.RuleDraft;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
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
	public void unselectingEveryDayInTheEditorLeavesTheAlarmWithNoDay() throws Exception {
		RuleDefinition definition = new RuleFixture("mondays")
				.trigger("ALARM", "ALARM", "TRIGGER-DAYS", "CORE", "DAY-OF-WEEK-ARRAY", new Integer[] { 1 }).definition();
		RuleDraft draft = RuleDraft.fromDefinition(definition, new String[0]);
		RuleDefinition shown = draft.toDefinition();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(host);
		root.setId(View.generateViewId());
		new RuleParameterEditor(host, root, root.getId(), draft, shown.getProperties())
				.showTriggerParameters(shown.getTriggerDefinition(), false);

		root.findViewById(ViewIds.mod_core_vt_dayofweekarray_editor_button).performClick();
		AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowLooper.idleMainLooper();
		days.getListView().performItemClick(null, 1, 1);
		days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		byte[] stored = ((RuleDraft.LiteralParameter) draft.ifParts.get(0).parameters.get("TRIGGER-DAYS")).parValue;
		assertEquals(0, ((Object[]) RulesEngine.getRulesEngine().resolveValueType("CORE", "DAY-OF-WEEK-ARRAY").decode(stored)).length);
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
