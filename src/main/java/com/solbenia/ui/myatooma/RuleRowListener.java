package com.solbenia.ui.myatooma;

import android.view.View;

import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.controls.swipe.OnOptionSelectedListener;

/**
 * Forwards a row's tap, long press and on/off swipe to the adapter's listeners, with the row's
 * current position. The right option switches the rule on, the left one off.
 */
class RuleRowListener implements View.OnClickListener, View.OnLongClickListener, OnOptionSelectedListener {

    final RuleListAdapter adapter;
    final RuleRowHolder holder;

    RuleRowListener(RuleListAdapter adapter, RuleRowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    private StoredRule rule() {
        int position = holder.getAdapterPosition();
        return position >= 0 && position < adapter.rules.size() ? adapter.rules.get(position) : null;
    }

    @Override
    public void onClick(View v) {
        StoredRule rule = rule();
        if (rule != null && adapter.clickListener != null) {
            adapter.clickListener.onRuleClick(holder.getAdapterPosition(), rule);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        StoredRule rule = rule();
        if (rule != null && adapter.clickListener != null) {
            adapter.clickListener.onRuleLongClick(holder.getAdapterPosition(), rule);
            return true;
        }
        return false;
    }

    @Override
    public void onLeftOptionSelected() {
        StoredRule rule = rule();
        if (rule != null && adapter.toggleListener != null && rule.isEnabled()) {
            adapter.toggleListener.onDisable(holder.item, holder.getAdapterPosition(), rule);
        }
    }

    @Override
    public void onRightOptionSelected() {
        StoredRule rule = rule();
        if (rule != null && adapter.toggleListener != null && !rule.isEnabled()) {
            adapter.toggleListener.onEnable(holder.item, holder.getAdapterPosition(), rule);
        }
    }
}
