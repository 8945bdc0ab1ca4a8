package com.solbenia.ui.ruler2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solbenia.AppGlobals;
import com.solbenia.R;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.module.activity_manager.editor.PackageListActivity;
import com.solbenia.skip.SkipManager;
import com.solbenia.ui.controls.RealTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class Ruler2ActivityTest {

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

	/** Starts the editor for the intent and gives it its drawing surface. */
	public static ActivityController<Ruler2Activity> open(Intent intent) {
		ActivityController<Ruler2Activity> controller = Robolectric.buildActivity(Ruler2Activity.class, intent).setup();
		Ruler2Activity activity = controller.get();
		activity.surfaceChanged(activity.surfaceHolder, PixelFormat.TRANSPARENT, 1080, 1500);
		return controller;
	}

	/** Runs the main looper until the check holds and no transition is running. */
	public static void settle(Ruler2Activity activity, Callable<Boolean> check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!check.call() || activity.transitioning) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("editor stuck at " + activity.currentHandler);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/**
	 * Makes the rule "when silent mode goes on, show a toast with text" on the wheels, as a tap on
	 * each wheel item does, and asks to save it; returns the intent of the save screen. Leaves a
	 * screenshot of the parameter step when a path is given.
	 */
	public static Intent makeSilentToastRule(Ruler2Activity a, String text, String screenshot) throws Exception {
		((Ruler2Activity$ModuleExplorer_IF) a.currentHandler).onItemSelected("SILENT");
		settle(a, () -> a.currentHandler instanceof Ruler2Activity$ComponentExplorer_IF);
		((Ruler2Activity$ComponentExplorer_IF) a.currentHandler).onItemSelected(new Component$IF("SILENT", "ON"));
		settle(a, () -> a.currentHandler instanceof Ruler2Activity$RuleExplorer_IF);
		((Ruler2Activity$RuleExplorer_IF) a.currentHandler).onRightAction();
		settle(a, () -> a.currentHandler instanceof Ruler2Activity$ModuleExplorer_DO);
		((Ruler2Activity$ModuleExplorer_DO) a.currentHandler).onItemSelected("NOTIFICATION");
		settle(a, () -> a.currentHandler instanceof Ruler2Activity$ComponentExplorer_DO);
		((Ruler2Activity$ComponentExplorer_DO) a.currentHandler).onItemSelected(new Component$DO("NOTIFICATION", "TOAST"));
		final ParametersExplorer<?>[] step = new ParametersExplorer<?>[1];
		settle(a, () -> a.currentHandler instanceof ParametersExplorer && (step[0] = (ParametersExplorer<?>) a.currentHandler).rootView != null);
		findEdit(step[0].rootView).setText(text);
		if (screenshot != null) {
			shadowOf(Looper.getMainLooper()).idle();
			screenshot(a, screenshot);
		}
		step[0].rootView.findViewById(R.id.ruler2_parameters_confirm).performClick();
		settle(a, () -> a.currentHandler instanceof Ruler2Activity$RuleExplorer_DO);
		((Ruler2Activity$RuleExplorer_DO) a.currentHandler).onRightAction();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Waits for the IF or DO step of the editor and taps its right action (DO, or save). */
	public static void rightAction(final Ruler2Activity a) throws Exception {
		settle(a, () -> a.currentHandler instanceof RuleExplorer);
		((RuleExplorer<?>) a.currentHandler).onRightAction();
	}

	@Test
	public void deletingAPartFromTheStripRemovesIt() throws Exception {
		new RuleFixture("two-actions").trigger("SILENT", "ON")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "first")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "second").saveAndEnable(app);
		Intent edit = new Intent(app, Ruler2Activity.class).putExtra("rule", Solbenia.loadRuleById(app, "two-actions"));
		Ruler2Activity a = open(edit).get();

		// the DO strip holds module and action of each part, joined by a connector; tapping the
		// second action deletes that part
		ViewGroup doStrip = (ViewGroup) Ruler2Activity.ruleSummary.findViewById(R.id.rule_summary_do_container);
		assertEquals(5, doStrip.getChildCount());
		doStrip.getChildAt(4).performClick();
		settle(a, () -> a.currentHandler instanceof Ruler2Activity$ModuleExplorer_DO);

		assertEquals(1, a.draft.doParts.size());
		assertEquals(2, doStrip.getChildCount());
	}

	@Test
	public void aResultArrivingWhileTheEditorIsStoppedReachesTheParameterEditor() throws Exception {
		ActivityController<Ruler2Activity> controller = open(new Intent(app, Ruler2Activity.class));
		final Ruler2Activity a = controller.get();
		a.showDoModuleExplorer();
		settle(a, () -> a.currentHandler instanceof Ruler2Activity$ModuleExplorer_DO);
		((Ruler2Activity$ModuleExplorer_DO) a.currentHandler).onItemSelected("ACTIVITY-MANAGER");
		settle(a, () -> a.currentHandler instanceof Ruler2Activity$ComponentExplorer_DO);
		((Ruler2Activity$ComponentExplorer_DO) a.currentHandler).onItemSelected(new Component$DO("ACTIVITY-MANAGER", "APP-LAUNCH"));
		final ParametersExplorer<?>[] steps = new ParametersExplorer<?>[1];
		settle(a, () -> a.currentHandler instanceof ParametersExplorer && (steps[0] = (ParametersExplorer<?>) a.currentHandler).rootView != null);
		final ParametersExplorer<?> step = steps[0];

		// the package picker covers the editor, whose surface goes away until it comes back
		step.rootView.findViewById(com.solbenia.sdk.ViewIds.mod_activitymanager_apppackage_search_button).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(PackageListActivity.class.getName(), pick.getComponent().getClassName());
		controller.pause().stop();
		a.surfaceDestroyed(a.surfaceHolder);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("package", app.getPackageName()));
		controller.restart().start().resume();
		a.surfaceChanged(a.surfaceHolder, PixelFormat.TRANSPARENT, 1080, 1500);
		settle(a, () -> step.parameterValues != null && step.parameterValues.containsKey("APP-PACKAGE"));

		RuleDraft.LiteralParameter value = (RuleDraft.LiteralParameter) step.parameterValues.get("APP-PACKAGE");
		assertEquals(app.getPackageName(), RulesEngine.getRulesEngine().resolveValueType(value.parTypeModuleId, value.parTypeId).decode(value.parValue));
	}

	@Test
	public void aDraftWithOnlyAConditionGetsTheRepeatingAlarmAsTrigger() throws Exception {
		RuleDraft draft = new RuleDraft();
		RuleDraft.IFPart condition = new RuleDraft.IFPart();
		condition.module = "ALARM";
		condition.component = "TIME-BETWEEN";
		draft.ifParts.add(condition);

		RuleDefinition definition = draft.toDefinition();
		assertEquals("ALARM-EVERY", definition.getTriggerDefinition().getId());
		// tapping the condition in the strip opens its own part
		assertEquals(0, (int) draft.ifComponentPositions.get(definition.getConditionDefinitions().get(0)));
	}

	public static EditText findEdit(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEdit(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the activity's window into a PNG (needs the native graphics mode). */
	public static void screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
