package com.solbenia.ui.myatooma;

import com.solbenia.sdk.storage.rule.StoredRule;

/**
 * Taps and long presses on a rule row, with the row's position.
 */
public interface RuleClickListener {

    void onRuleClick(int index, StoredRule rule);

    void onRuleLongClick(int index, StoredRule rule);

}
