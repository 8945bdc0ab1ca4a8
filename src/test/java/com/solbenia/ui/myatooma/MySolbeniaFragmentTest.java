package com.solbenia.ui.myatooma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.rest.RestClient;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.server.SolbeniaServer;
import com.solbenia.skip.SkipManager;
import com.solbenia.ui.MainActivity;
import com.solbenia.ui.SaveRuleActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MySolbeniaFragmentTest {

	private Application app;
	private SolbeniaServer server;
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the other tabs load from the app's server: the replacement one stands in for it
		server = SolbeniaServer.start().useForApp();
		RestClient.getInstance().init("https://appserver.example/api", null);
		SkipManager.getInstance().enable(app);
		main = Robolectric.buildActivity(MainActivity.class).setup().visible();
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
		server.stop();
		System.clearProperty(SolbeniaServer.PROPERTY);
	}

	private MySolbeniaFragment rulesTab() {
		for (Fragment fragment : main.get().getFragmentManager().getFragments()) {
			if (fragment instanceof MySolbeniaFragment) {
				return (MySolbeniaFragment) fragment;
			}
		}
		throw new AssertionError("no rules tab");
	}

	/** Comes back to the main screen, which reloads the list, and lays the list out. */
	private RecyclerView shownList() {
		main.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = (RecyclerView) rulesTab().getView().findViewById(R.id.lst_my_rules);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1600);
		return list;
	}

	private static String title(RecyclerView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.txt_rule_title)).getText().toString();
	}

	private void silenceThePhone() {
		app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
				.putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
	}

	@Test
	public void aRuleMadeInTheEditorIsSavedListedAndRunning() throws Exception {
		rulesTab().getView().findViewById(R.id.fab).performClick();
		ShadowActivity.IntentForResult start = shadowOf(main.get()).getNextStartedActivityForResult();
		assertEquals(1004, start.requestCode);
		Ruler2Activity editor = Ruler2ActivityTest.open(start.intent).get();
		Intent save = Ruler2ActivityTest.makeSilentToastRule(editor, "Phone is quiet", "target/screens/rule_editor.png");
		SaveRuleActivity saving = Robolectric.buildActivity(SaveRuleActivity.class, save).setup().get();
		EditText title = (EditText) saving.findViewById(R.id.edit_rule_title);
		title.setText("Abc");
		assertEquals(View.GONE, saving.findViewById(R.id.btn_save).getVisibility());
		title.setText("Quiet phone");
		saving.findViewById(R.id.btn_save).performClick();
		shadowOf(editor).receiveResult(save, Activity.RESULT_OK, shadowOf(saving).getResultIntent());
		assertTrue(editor.isFinishing());
		shadowOf(main.get()).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

		StoredRule saved = (StoredRule) shadowOf(saving).getResultIntent().getSerializableExtra("resultRule");
		RecyclerView list = shownList();
		assertEquals(1, list.getChildCount());
		assertEquals(saved.getTitle(), title(list, 0));
		assertTrue(Solbenia.loadRuleById(app, saved.getRuleId()).isEnabled());
		Ruler2ActivityTest.screenshot(main.get(), "target/screens/my_rules.png");
		silenceThePhone();
		RuleFixture.waitFor(() -> "Phone is quiet".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aRuleSwitchedOffInTheListStopsAndADeletedOneLeavesIt() throws Exception {
		new RuleFixture("quiet").trigger("SILENT", "ON")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "quiet").saveAndEnable(app);
		new RuleFixture("other").trigger("SILENT", "OFF")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "other").saveAndEnable(app);
		RecyclerView list = shownList();
		assertEquals("other", title(list, 0));
		assertEquals("quiet", title(list, 1));

		assertEquals(2, Solbenia.countRunningRules());
		list.getChildAt(1).findViewById(R.id.btn_left).performClick();
		assertFalse(Solbenia.loadRuleById(app, "quiet").isEnabled());
		assertEquals(1, Solbenia.countRunningRules());

		// a long press selects the row for the action mode, whose delete asks first
		((View) list.getChildAt(0).findViewById(R.id.txt_rule_title).getParent()).performLongClick();
		MySolbeniaFragment tab = rulesTab();
		tab.actionModeCallback.onActionItemClicked(tab.actionMode, new RoboMenuItem(R.id.action_delete_rules));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, Solbenia.loadAvailableRules(app).size());
		assertEquals("quiet", title(shownList(), 0));
		assertEquals(1, shownList().getChildCount());
	}

	@Test
	public void aRowDraggedAsideComesBackWhenTheGestureIsCancelled() throws Exception {
		new RuleFixture("quiet").trigger("SILENT", "ON")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "quiet").saveAndEnable(app);
		View row = (View) shownList().getChildAt(0).findViewById(R.id.txt_rule_title).getParent();
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 30, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400, 30, 0));
		assertEquals(-100f, row.getTranslationX(), 0f);

		row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 400, 30, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0f, row.getTranslationX(), 0f);
	}

	@Test
	public void theLastRuleDeletedElsewhereLeavesTheList() throws Exception {
		StoredRule rule = new RuleFixture("quiet").trigger("SILENT", "ON")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "quiet").saveAndEnable(app);
		assertEquals(1, shownList().getChildCount());

		Solbenia.deleteRule(app, rule);
		assertEquals(0, shownList().getChildCount());
	}
}
