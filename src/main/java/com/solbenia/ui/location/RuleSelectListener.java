/*
 * Callback that receives the stored rule a user taps in LocationRulesDialog.
 */
package com.solbenia.ui.location;

import com.solbenia.sdk.storage.rule.StoredRule;

public interface RuleSelectListener {
    public void onRuleSelected(StoredRule rule);
}
