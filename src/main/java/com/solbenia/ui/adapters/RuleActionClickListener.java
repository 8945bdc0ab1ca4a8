package com.solbenia.ui.adapters;

import android.view.View;

/**
 * Tap on a rule row. It forwards the rule and the icon resource name that RuleListAdapter supplies.
 */
class RuleActionClickListener implements View.OnClickListener {
    
    final RuleListAdapter adapter;
    final RuleItem rule;
    final String iconName;
    
    RuleActionClickListener(RuleListAdapter adapter, RuleItem rule, String iconName) {
        this.adapter = adapter;
        this.rule = rule;
        this.iconName = iconName;
    }

    @Override
    public void onClick(View view) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onRuleAction(rule, iconName);
        }
    }
}
