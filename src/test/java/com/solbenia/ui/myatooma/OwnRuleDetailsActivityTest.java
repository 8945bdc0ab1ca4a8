package com.solbenia.ui.myatooma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.solbenia.AppGlobals;
import com.solbenia.R;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.skip.SkipManager;
import com.solbenia.ui.controls.RealTabHost;
import com.solbenia.ui.ruler2.Ruler2Activity;
import com.solbenia.ui.ruler2.Ruler2ActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class OwnRuleDetailsActivityTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppGlobals.context = app;
		SkipManager.getInstance().enable(app);
		RuleFixture.startEngine(app);
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	private OwnRuleDetailsActivity details(String ruleId) {
		Intent intent = new Intent(app, OwnRuleDetailsActivity.class).putExtra("rule", Solbenia.loadRuleById(app, ruleId));
		OwnRuleDetailsActivity activity = Robolectric.buildActivity(OwnRuleDetailsActivity.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private String text(String ruleId) throws Exception {
		byte[] value = Solbenia.loadRuleById(app, ruleId).getDefinition(app).getProperties().get(0).getValue();
		return value == null ? null : (String) RulesEngine.getRulesEngine().resolveValueType("CORE", "STRING").decode(value);
	}

	@Test
	public void editingAPartInTheWheelEditorChangesTheRunningRule() throws Exception {
		new RuleFixture("edited").trigger("SILENT", "ON")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "before").saveAndEnable(app);
		OwnRuleDetailsActivity details = details("edited");

		details.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit_rule));
		Intent edit = shadowOf(details).getNextStartedActivity();
		final Ruler2Activity editor = Ruler2ActivityTest.open(edit).get();
		// on to the DO step, where the action's module in the strip opens its parameters
		Ruler2ActivityTest.rightAction(editor);
		ViewGroup doStrip = (ViewGroup) editor.findViewById(R.id.rule_summary_do_container);
		doStrip.getChildAt(0).performClick();
		final ViewGroup[] panel = new ViewGroup[1];
		Ruler2ActivityTest.settle(editor, () -> (panel[0] = (ViewGroup) editor.findViewById(R.id.ruler2_parameters_container)) != null);
		Ruler2ActivityTest.findEdit(panel[0]).setText("after");
		panel[0].findViewById(R.id.ruler2_parameters_confirm).performClick();
		Ruler2ActivityTest.rightAction(editor);
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		shadowOf(details).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		details.onBackPressed();

		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		assertEquals("after", text("edited"));
		app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
		RuleFixture.waitFor(() -> "after".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aMissingParameterFilledInTheTabsAndANewNameAreSaved() throws Exception {
		RuleFixture fixture = new RuleFixture("incomplete").trigger("SILENT", "ON")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "unset");
		fixture.definition().getProperties().get(0).setValue(null);
		fixture.saveAndEnable(app);
		assertFalse(Solbenia.loadRuleById(app, "incomplete").isEnabled());
		OwnRuleDetailsActivity details = details("incomplete");

		// the tab of the action, whose text is missing, is the one shown
		Ruler2ActivityTest.findEdit(details.findViewById(R.id.rule_editor_frame)).setText("filled in");
		details.onOptionsItemSelected(new RoboMenuItem(R.id.action_rename_rule));
		AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		Ruler2ActivityTest.findEdit(rename.getWindow().getDecorView()).setText("Quiet hello");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		details.onBackPressed();

		StoredRule saved = (StoredRule) shadowOf(details).getResultIntent().getSerializableExtra("resultRule");
		assertEquals("Quiet hello", saved.getTitle());
		assertEquals("Quiet hello", Solbenia.loadRuleById(app, "incomplete").getTitle());
		assertEquals("filled in", text("incomplete"));
	}
}
