/*
 * Receives the result of checking which profile channels a rule still needs before it can be
 * enabled. With none missing, enabling is scheduled after a short delay; otherwise authorization
 * is started for each missing channel and the rule is not enabled in this pass.
 */
package com.solbenia.ui.myatooma;

import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.profile.channels.ChannelTask;
import com.solbenia.ui.profile.channels.ResultCallback;

import java.util.Set;

class ProfileCheckCallback implements ResultCallback {

    final RuleActionListener outer;
    final int position;
    final StoredRule rule;

    ProfileCheckCallback(RuleActionListener outer, int position, StoredRule rule) {
        this.outer = outer;
        this.position = position;
        this.rule = rule;
    }

    @Override
    public void onResult(Set<ChannelTask> channelTasks) {
        if (channelTasks.size() == 0) {
            outer.enableRuleDelayed(position, rule);
        } else {
            for (ChannelTask task : channelTasks) {
                task.startAuth();
            }
        }
    }
}
