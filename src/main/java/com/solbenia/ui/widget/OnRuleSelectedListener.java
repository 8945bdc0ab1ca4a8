package com.solbenia.ui.widget;

import com.solbenia.sdk.storage.rule.StoredRule;

/**
 * Interface for listening to rule selection events
 */
public interface OnRuleSelectedListener {
	public void onRuleSelected(StoredRule rule);
}
