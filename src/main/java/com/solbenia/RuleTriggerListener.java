package com.solbenia;

import android.content.Context;

import com.solbenia.managers.SettingsManager;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.RuleTriggeredListener;
import com.solbenia.ui.admin.EventStore;
import com.solbenia.ui.admin.WhitelistChecker;

/**
 * Event dispatcher for engine.
 * 
 */
class RuleTriggerListener implements RuleTriggeredListener {	
	
	final EngineManager engine;
	final Context context;
	
	RuleTriggerListener(final EngineManager engine, final Context context) {
		this.engine = engine;
		this.context = context;
	}
	
	/**
	 * Called for each triggered rule. The local notification and the admin report are independent,
	 * so both, one or neither may happen.
	 */
	@Override
	public void onRuleTriggered(final RuleDefinition ruleDefinition) {
		final boolean triggerNotificationEnabled = SettingsManager
				.getInstance().isTriggerNotificationEnabled(context);
		if (triggerNotificationEnabled) {
			engine.showTriggerNotification(context, ruleDefinition);
		}
		// allows the reporting only when admin is enabled: an admin's account, or the debug mode
		// that only admins and developers can switch on; the rule goes to the admin event log
		if (WhitelistChecker.hasFirstListMail(context) || SettingsManager.getInstance().isDebugEnabled(context)) {
			EventStore.getInstance().logRule(context, ruleDefinition);
		}
	}
}
