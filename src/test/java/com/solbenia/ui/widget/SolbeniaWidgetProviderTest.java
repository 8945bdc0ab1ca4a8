package com.solbenia.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solbenia.R;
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
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen widget: bound to a rule it shows the rule, and a tap on it turns the rule off
 * and on again through the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolbeniaWidgetProviderTest {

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
	public void tapTogglesTheBoundRule() {
		StoredRule rule = new RuleFixture("widget-rule").trigger("BATTERY", "PLUGGED").saveAndEnable(context);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		int widgetId = widgets.createWidget(SolbeniaWidgetProvider.class, R.layout.widget_layout);
		// what the configure screen does once a rule is picked
		WidgetRuleStore.getInstance().saveRule(widgetId, rule.getRuleId(), context);
		AppWidgetManager.getInstance(context).updateAppWidget(widgetId, WidgetViewFactory.buildViews(context, widgetId));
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
