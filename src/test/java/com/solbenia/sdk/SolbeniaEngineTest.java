package com.solbenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.description.DescriptionEngine;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.storage.rule.StoredRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolbeniaEngineTest {

	/** What the PROBE module's performers saw, in order. */
	static final List<String> performed = Collections.synchronizedList(new ArrayList<String>());
	static volatile CountDownLatch blocking;
	static volatile boolean interrupted;
	static Trigger probeTrigger;

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		performed.clear();
		RuleFixture.startEngine(app, new ProbeModule());
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	@Test
	public void alarmRuleFiresWhenItsAlarmIsDeliveredAndRunsItsPerformer() throws Exception {
		StoredRule rule = new RuleFixture("alarm-rule")
				.trigger("ALARM", "ALARM-EVERY", "INTERVAL", "CORE", "DURATION", 60, "REPEAT", "CORE", "BOOLEAN", false)
				.performer("PROBE", "RECORD", "TEXT", "CORE", "STRING", "alarm went off")
				.saveAndEnable(app);
		assertTrue(Solbenia.loadRuleById(app, rule.getRuleId()).isEnabled());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(SolbeniaService.class.getName(), service.getComponent().getClassName());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue(performed.isEmpty());
		alarm.operation.send();
		RuleFixture.waitFor(() -> performed.contains("alarm went off"));

		Solbenia.disableRule(app, rule);
		assertFalse(Solbenia.loadRuleById(app, rule.getRuleId()).isEnabled());
		assertEquals(0, Solbenia.countRunningRules());
		assertNull("the alarm is cancelled", alarms.peekNextScheduledAlarm());
	}

	@Test
	public void conditionsDecideAndTheirInverseIsHonoured() throws Exception {
		StoredRule stopped = new RuleFixture("stopped")
				.trigger("PROBE", "EVENT")
				.condition("PROBE", "IS", false, "VALUE", "CORE", "BOOLEAN", false)
				.performer("PROBE", "RECORD", "TEXT", "CORE", "STRING", "should not run")
				.saveAndEnable(app);
		probeTrigger.trigger(stopped.getRuleId(), variables("ignored"));
		// removing a rule waits for its running executions
		Solbenia.disableRule(app, stopped);
		assertTrue(performed.isEmpty());

		StoredRule inverse = new RuleFixture("inverse")
				.trigger("PROBE", "EVENT")
				.condition("PROBE", "IS", true, "VALUE", "CORE", "BOOLEAN", false)
				.performerWithTriggerVariable("PROBE", "RECORD", "TEXT", "WHAT")
				.performer("PROBE", "RECORD", "TEXT", "CORE", "STRING", "second")
				.saveAndEnable(app);
		probeTrigger.trigger(inverse.getRuleId(), variables("from the trigger"));
		Solbenia.disableRule(app, inverse);
		assertEquals(Arrays.asList("from the trigger", "second"), performed);
	}

	@Test(timeout = 20000)
	public void disablingARuleWhileItExecutesReturns() throws Exception {
		blocking = new CountDownLatch(1);
		interrupted = false;
		StoredRule rule = new RuleFixture("blocking")
				.trigger("PROBE", "EVENT")
				.performer("PROBE", "BLOCK")
				.saveAndEnable(app);
		probeTrigger.trigger(rule.getRuleId(), variables("go"));
		assertTrue(blocking.await(5, TimeUnit.SECONDS));
		Solbenia.disableRule(app, rule);
		assertTrue(interrupted);
		assertFalse(Solbenia.loadRuleById(app, rule.getRuleId()).isEnabled());
	}

	@Test
	public void savingARunningRuleThatCanNoLongerStartStoresItDisabled() throws Exception {
		RuleFixture fixture = new RuleFixture("edited")
				.trigger("PROBE", "EVENT")
				.performer("PROBE", "RECORD", "TEXT", "CORE", "STRING", "hello");
		StoredRule rule = fixture.saveAndEnable(app);
		// edited and saved with the text left empty, as SaveRuleActivity does
		fixture.definition().getProperties().get(0).setValue(null);
		Solbenia.saveRule(rule, app);
		Solbenia.enableRule(app, rule);
		assertFalse(Solbenia.loadRuleById(app, rule.getRuleId()).isEnabled());
	}

	@Test
	public void ruleSavedWithoutCreationDateReadsBackWithoutOne() throws Exception {
		StoredRule rule = new RuleFixture("undated")
				.trigger("PROBE", "EVENT")
				.performer("PROBE", "RECORD", "TEXT", "CORE", "STRING", "hello")
				.saveAndEnable(app);
		assertNull(Solbenia.loadRuleById(app, rule.getRuleId()).getCreationDate());
	}

	@Test
	public void ruleTextReadsRight() throws Exception {
		RuleDefinition alarm = new RuleFixture("a")
				.trigger("ALARM", "ALARM-EVERY", "INTERVAL", "CORE", "DURATION", 90, "REPEAT", "CORE", "BOOLEAN", true)
				.performer("SILENT", "ON", "VIBRATE", "CORE", "BOOLEAN", true)
				.definition();
		String alarmText = DescriptionEngine.getInstance().getDescription(app, alarm);
		assertTrue(alarmText, alarmText.startsWith("When in 0 days, 0 hours, 1 minutes, 30 seconds, "));
		assertTrue(alarmText, alarmText.endsWith("turn on Silent mode"));
	}

	private static Map<String, Object> variables(String what) {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("WHAT", what);
		return vars;
	}

	/** A module of the tests: a trigger fired by hand, a condition with a given answer, performers that record or block. */
	static class ProbeModule extends Module {
		ProbeModule() {
			super("PROBE", 1);
		}

		@Override
		protected void registerComponents() {
			probeTrigger = new Trigger() {
				@Override
				protected void declareParameters() {
				}

				@Override
				protected void declareVariables() {
					declareVariable("WHAT", "CORE", "STRING");
				}

				@Override
				protected void invoke(String ruleId, Map<String, Object> parameters) {
				}

				@Override
				protected void revoke(String ruleId) {
				}

				@Override
				protected void declareUISettings() {
				}
			};
			registerTrigger("EVENT", 1, probeTrigger);
			registerConditionChecker("IS", 1, new ConditionChecker() {
				@Override
				protected void declareParameters() {
					declareParameter("VALUE", "CORE", "BOOLEAN", true);
				}

				@Override
				protected void declareUISettings() {
				}

				@Override
				protected boolean invoke(String ruleId, Map<String, Object> parameters) {
					return (Boolean) parameters.get("VALUE");
				}
			});
			registerPerformer("RECORD", 1, new Performer() {
				@Override
				protected void declareParameters() {
					declareParameter("TEXT", "CORE", "STRING", true);
				}

				@Override
				protected void declareVariables() {
				}

				@Override
				protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
					performed.add((String) parameters.get("TEXT"));
					return new HashMap<String, Object>();
				}

				@Override
				protected void declareUISettings() {
				}
			});
			registerPerformer("BLOCK", 1, new Performer() {
				@Override
				protected void declareParameters() {
				}

				@Override
				protected void declareVariables() {
				}

				@Override
				protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
					blocking.countDown();
					try {
						Thread.sleep(60000);
					} catch (InterruptedException e) {
						interrupted = true;
					}
					return new HashMap<String, Object>();
				}

				@Override
				protected void declareUISettings() {
				}
			});
		}

		@Override
		protected void declareDependencies() {
			declareDependency("CORE", 1);
		}

		@Override
		protected boolean init() {
			return true;
		}

		@Override
		protected void destroy() {
		}

		@Override
		protected void declareUISettings() {
		}
	}
}
