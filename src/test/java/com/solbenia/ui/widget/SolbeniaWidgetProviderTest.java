package com.solbenia.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.CommunityFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen widget: placed and bound to a rule in its configure screen, it shows the rule,
 * and a tap on it turns the rule off and on again through the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class SolbeniaWidgetProviderTest {

	private Context context;
	private CommunityFixture app;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		app = new CommunityFixture(context, "ann@example.com");
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void tapTogglesTheBoundRule() {
		StoredRule rule = new RuleFixture("widget-rule").trigger("BATTERY", "PLUGGED").saveAndEnable(context);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		int widgetId = widgets.createWidget(SolbeniaWidgetProvider.class, R.layout.widget_layout);
		// the home screen opens the configure screen, where the rule is picked
		Intent configure = new Intent(context, WidgetRulesActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		WidgetRulesActivity picker = Robolectric.buildActivity(WidgetRulesActivity.class, configure).setup().get();
		RecyclerView rules = (RecyclerView) picker.findViewById(R.id.lst_my_rules);
		rules.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		rules.layout(0, 0, 480, 800);
		((View) rules.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_rule_title).getParent()).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(widgetId, shadowOf(picker).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		View widget = widgets.getViewFor(widgetId);
		assertEquals(rule.getTitle(), ((TextView) widget.findViewById(R.id.text_wiget)).getText().toString());

		widget.findViewById(R.id.layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Solbenia.loadRuleById(context, rule.getRuleId()).isEnabled());

		widgets.getViewFor(widgetId).findViewById(R.id.layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Solbenia.loadRuleById(context, rule.getRuleId()).isEnabled());
	}
}
