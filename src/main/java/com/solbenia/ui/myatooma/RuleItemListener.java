package com.solbenia.ui.myatooma;

import com.solbenia.sdk.storage.rule.StoredRule;

/**
 * Taps (onRuleClicked) and long presses (onRuleSecondaryAction) on a row of a RulesAdapter.
 */
public interface RuleItemListener {

    void onRuleClicked(int position, StoredRule rule);

    void onRuleSecondaryAction(int position, StoredRule rule);

}
