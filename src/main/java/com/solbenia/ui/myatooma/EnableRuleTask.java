/*
 * Runnable posted after a short delay to enable a rule; if the rule is still disabled afterwards,
 * it tells the user that parameters are missing and redraws the row.
 */
package com.solbenia.ui.myatooma;

import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;

class EnableRuleTask implements Runnable {

    final RuleActionListener outer;
    final StoredRule rule;
    final int position;

    EnableRuleTask(RuleActionListener outer, StoredRule rule,
                   int position) {
        this.outer = outer;
        this.rule = rule;
        this.position = position;
    }

    @Override
    public void run() {
        // The list-updated receiver, which calls reloadRules, is detached around the storage call
        // and reattached after it.
        outer.owner.unregisterListUpdates();
        Solbenia.enableRule(outer.owner.getActivity(), rule);
        outer.owner.registerListUpdates();
        // enableRule leaving the rule disabled is taken as missing parameters, and the row is
        // redrawn from the rule's current state.
        if (!rule.isEnabled()) {
            Toast.makeText(outer.owner.getActivity(), R.string.toast_rule_missing_params, Toast.LENGTH_SHORT).show();
            outer.owner.adapter.notifyItemChanged(position);
        }
    }
}
