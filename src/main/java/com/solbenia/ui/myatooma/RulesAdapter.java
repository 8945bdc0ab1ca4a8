package com.solbenia.ui.myatooma;

import android.app.Activity;

import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.List;

/**
 * The rule list for picking a rule: rows are switched on and off only when editable, and taps and
 * long presses go to a RuleItemListener.
 */
public class RulesAdapter extends RuleListAdapter implements RuleClickListener {

    private RuleItemListener itemListener;

    public RulesAdapter(Activity activity, List<StoredRule> rules) {
        super(activity, rules);
        setRuleClickListener(this);
    }

    public void setEditable(boolean editable) {
        setActivationEnabled(editable);
    }

    public void setRuleItemListener(RuleItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onRuleClick(int index, StoredRule rule) {
        if (itemListener != null) {
            itemListener.onRuleClicked(index, rule);
        }
    }

    @Override
    public void onRuleLongClick(int index, StoredRule rule) {
        if (itemListener != null) {
            itemListener.onRuleSecondaryAction(index, rule);
        }
    }
}
