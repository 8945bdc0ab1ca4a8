/*
 * Forwards a tap on a rule row to the dialog's current listener, passing the rule bound to that
 * row. With no listener set, the tap is ignored.
 */
package com.solbenia.ui.location;

import android.view.View;

import com.solbenia.sdk.storage.rule.StoredRule;

class RuleClickListener implements View.OnClickListener {
    final StoredRule rule;
    final RulesAdapter adapter;

    RuleClickListener(RulesAdapter adapter, StoredRule rule) {
        this.adapter = adapter;
        this.rule = rule;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.dialog.listener) {
            adapter.dialog.listener.onRuleSelected(rule);
        }
    }
}
