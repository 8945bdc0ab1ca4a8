package com.solbenia.ui.adapters;

import com.solbenia.rest.model.PublicRule;

/**
 * From RuleListAdapter, iconName is the icon resource name, empty when the rule content did not
 * decode.
 */
public interface RuleActionListener {
    void onRuleAction(PublicRule rule, String iconName);
}
