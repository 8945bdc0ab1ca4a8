package com.solbenia.ui.editor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solbenia.R;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.ui.ruler2.RuleDraft;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The parameter editor, as a rule lacking values opens in it: one tab per trigger, condition and
 * performer under the "if" and "do" labels.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleEditorFragmentTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		RuleFixture.startEngine(context);
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	@Test
	public void ruleKeepingAHiddenPerformerOpensWithATabForIt() throws Exception {
		// the ringer volume performer is deprecated and hidden, yet older rules keep it
		RuleDefinition definition = new RuleFixture("hidden-1").trigger("WIFI", "CONNECTED", "SSID", "CORE", "STRING", "HomeNet")
				.performer("TELEPHONY", "RINGER-VOLUME", "VOLUME", "CORE", "PERCENT", 50).definition();
		definition.getProperties().get(0).setValue(null);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RuleEditorFragment editor = RuleEditorFragment.newInstance(RuleDraft.fromDefinition(definition, new String[0]), true);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) editor.getView().findViewById(R.id.parameters_tabs)).getChildAt(0);
		// if, trigger, do, performer
		assertEquals(4, tabs.getChildCount());
	}

	@Test
	public void editingOneOfTwoAlikeConditionsOrActionsChangesThatOneOnly() throws Exception {
		RuleDefinition definition = new RuleFixture("two-nets").trigger("WIFI", "ENABLED")
				.condition("WIFI", "CONNECTED", false, "SSID", "CORE", "STRING", "Office")
				.condition("WIFI", "CONNECTED", false, "SSID", "CORE", "STRING", "Lab")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "hi")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "bye").definition();
		RuleDraft draft = RuleDraft.fromDefinition(definition, new String[0]);
		// as the rule editor opens it
		RuleDefinition shown = draft.toDefinition();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LinearLayout root = new LinearLayout(host);
		root.setId(View.generateViewId());
		RuleParameterEditor editor = new RuleParameterEditor(host, root, root.getId(), draft, shown.getProperties());

		editor.showConditionParameters(shown.getConditionDefinitions().get(1), 1, false);
		((EditText) root.findViewById(ViewIds.mod_core_vt_string_editor_edittext)).setText("Garage");
		assertEquals("Office", value(draft.ifParts.get(1), "SSID"));
		assertEquals("Garage", value(draft.ifParts.get(2), "SSID"));

		editor.showPerformerParameters(shown.getPerformerDefinitions().get(1), 1, false);
		((EditText) root.findViewById(ViewIds.mod_core_vt_string_editor_edittext)).setText("later");
		assertEquals("hi", value(draft.doParts.get(0), "TEXT"));
		assertEquals("later", value(draft.doParts.get(1), "TEXT"));
	}

	private static Object value(RuleDraft.Part part, String parameter) throws Exception {
		return RulesEngine.getRulesEngine().resolveValueType("CORE", "STRING")
				.decode(((RuleDraft.LiteralParameter) part.parameters.get(parameter)).parValue);
	}
}
