/*
 * Click handler on the creator text of a rule with more than one creator, forwarding the rule to
 * the adapter's clickListener.
 */
package com.solbenia.ui.adapters;

import android.view.View;

class MultiCreatorClickListener implements View.OnClickListener {
    
    final RuleListAdapter adapter;
    final RuleItem rule;
    
    MultiCreatorClickListener(RuleListAdapter adapter, RuleItem rule) {
        this.adapter = adapter;
        this.rule = rule;
    }

    @Override
    public void onClick(View view) {
        // The field is read at tap time, so a listener set after binding still receives it; with
        // none set the tap is ignored.
        if (adapter.clickListener != null) {
            adapter.clickListener.onRuleClick(rule);
        }
    }
}
