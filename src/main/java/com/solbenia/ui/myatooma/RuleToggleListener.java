package com.solbenia.ui.myatooma;

import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.controls.swipe.ActivableRuleItem;

/**
 * Told when the user switches a rule row on or off.
 */
public interface RuleToggleListener {

    void onEnable(ActivableRuleItem source, int position, StoredRule rule);

    void onDisable(ActivableRuleItem source, int position, StoredRule rule);

}
