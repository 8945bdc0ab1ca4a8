/*
 * Handles taps on list rows: in action mode a tap toggles the row's selection, otherwise it opens
 * the rule in OwnRuleDetailsActivity. A long press starts the action mode with that row selected.
 */
package com.solbenia.ui.myatooma;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;

import com.solbenia.R;
import com.solbenia.sdk.storage.rule.StoredRule;

class RuleClickHandler implements RuleClickListener {

    final MySolbeniaFragment owner;

    RuleClickHandler(MySolbeniaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRuleClick(int index, StoredRule rule) {
        if (owner.actionMode != null) {
            // Membership is checked by rule, but removal is by position.
            if (owner.selectedRules.values().contains(rule)) {
                owner.selectedRules.remove(index);
                // Deselecting the last rule ends the mode; otherwise invalidate re-evaluates which
                // menu items are shown.
                if (owner.selectedRules.size() == 0) {
                    owner.actionMode.finish();
                } else {
                    owner.actionMode.invalidate();
                }
            } else {
                owner.selectedRules.put(index, rule);
                owner.actionMode.invalidate();
            }
            owner.adapter.notifyItemChanged(index);
        } else {
            Intent ruleEditorIntent = new Intent(owner.getActivity(), OwnRuleDetailsActivity.class);
            ruleEditorIntent.putExtra("rule", rule);
            // Started from the fragment with code 1003 so the edited rule comes back through
            // MySolbeniaFragment.onActivityResult.
            owner.startActivityForResult(ruleEditorIntent, 1003);
            owner.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
        }
    }

    @Override
    public void onRuleLongClick(int index, StoredRule rule) {
        // A long press while the mode is active is ignored; the host must be an ActionBarActivity.
        if (owner.actionMode == null) {
            final Context context = owner.getActivity();
            ActionBarActivity ab = (ActionBarActivity) context;
            owner.actionMode = ab.startSupportActionMode(owner.actionModeCallback);
            owner.selectedRules.put(index, rule);
            owner.adapter.notifyItemChanged(index);
        }
    }
}
