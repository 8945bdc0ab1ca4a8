package com.solbenia.ui.widget;

import android.content.Context;

import com.solbenia.sdk.WidgetEngineListener;
import com.solbenia.sdk.storage.rule.StoredRule;

/**
 * Refreshes the widget bound to a rule when the rule is enabled or disabled.
 */
class RuleStateListener implements WidgetEngineListener {

	final SolbeniaWidgetProvider provider;
	private Context context;

	public RuleStateListener(SolbeniaWidgetProvider provider, Context context) {
		this.provider = provider;
		this.context = context;
	}

	@Override
	public void onEnableDisableRule(StoredRule rule) {
		final int widgetId = WidgetRuleStore.getInstance().getWidgetIdForRule(
				this.context, rule.getRuleId());
		this.provider.updateWidget(this.context, widgetId);
	}

}
