/*
 * Click handler on the creator text of a rule with exactly one creator, passing the rule to the
 * adapter's clickListener at tap time or ignoring the tap when none is set.
 */
package com.solbenia.ui.adapters;

import android.view.View;

class SingleCreatorClickListener implements View.OnClickListener {
    
    final RuleListAdapter adapter;
    final RuleItem rule;
    
    SingleCreatorClickListener(RuleListAdapter adapter, RuleItem rule) {
        this.adapter = adapter;
        this.rule = rule;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onRuleClick(rule);
        }
    }
}
