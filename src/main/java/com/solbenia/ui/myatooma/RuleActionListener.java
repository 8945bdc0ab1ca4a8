/*
 * Handles swipe toggles on list rows: enabling first checks for missing profile channels through
 * ProfileCheckCallback, while disabling happens at once and redraws the row.
 */
package com.solbenia.ui.myatooma;

import android.os.Handler;

import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.controls.swipe.ActivableRuleItem;
import com.solbenia.ui.profile.channels.ChannelRegistry;

class RuleActionListener implements RuleToggleListener {

    final MySolbeniaFragment owner;

    RuleActionListener(MySolbeniaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEnable(ActivableRuleItem source, int position, StoredRule rule) {
        ChannelRegistry.getInstance(owner.getActivity()).findMissingChannels(rule, new ProfileCheckCallback(this,
                position, rule));
    }

    @Override
    public void onDisable(ActivableRuleItem source, int position, StoredRule rule) {
        // The list-updated receiver is off during the storage call and back on afterwards, so it
        // does not run reloadRules in between.
        owner.unregisterListUpdates();
        Solbenia.disableRule(owner.getActivity(), rule);
        owner.registerListUpdates();
        owner.adapter.notifyItemChanged(position);
    }

    final void enableRuleDelayed(int position, StoredRule rule) {
        // The Handler uses the calling thread's looper; EnableRuleTask runs 300 ms later.
        new Handler().postDelayed(new EnableRuleTask(this, rule, position), 300);
    }
}
