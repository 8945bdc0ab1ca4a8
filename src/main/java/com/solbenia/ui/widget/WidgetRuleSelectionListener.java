/*
 * Binds the rule picked in the configuration list to the widget being set up, redraws that widget
 * and closes the activity with a result.
 */
package com.solbenia.ui.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.solbenia.sdk.storage.rule.StoredRule;

class WidgetRuleSelectionListener implements OnRuleSelectedListener {
	private final WidgetRulesActivity activity;
	private final Context context;
	
	WidgetRuleSelectionListener(WidgetRulesActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onRuleSelected(StoredRule rule) {
		if(rule != null) {
			// The binding is saved first so that buildViews finds the new rule; RESULT_OK with the
			// widget id tells the widget host the setup finished. A null rule leaves the activity
			// open.
			WidgetRuleStore.getInstance().saveRule(activity.appWidgetId, rule.getRuleId(), this.context);
			activity.updateWidget(activity.appWidgetId);
			// Set the result to Activity's results and finish it.
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId);
			activity.setResult(Activity.RESULT_OK, resultValue);
			activity.finish();
		}
	}
}
