package com.solbenia.ui.adapters;

import android.view.View;

/**
 * Tap on a rule row. It forwards the rule and the icon resource name that RuleListAdapter supplies
 * as the description.
 */
class RuleActionClickListener implements View.OnClickListener {
    
    final RuleListAdapter adapter;
    final RuleItem rule;
    final String description;
    
    RuleActionClickListener(RuleListAdapter adapter, RuleItem rule, String description) {
        this.adapter = adapter;
        this.rule = rule;
        this.description = description;
    }

    @Override
    public void onClick(View view) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onRuleAction(rule, description);
        }
    }
}
