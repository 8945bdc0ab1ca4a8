/*
 * The stub's onEnableRule posts this task to the main looper. It loads the stored rule for the id
 * through the SDK and passes it to enableDisableRule with a null third argument.
 */
package com.solbenia.module.watchphone;

import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;

class RuleEnableTask implements Runnable {

    final SolbeniaServiceImpl owner;
    final String ruleId;

    RuleEnableTask(SolbeniaServiceImpl owner, String ruleId) {
        this.owner = owner;
        this.ruleId = ruleId;
    }

    @Override
    public void run() {
        StoredRule rule = Solbenia.loadRuleById(owner.service.getApplicationContext(), ruleId);
        Solbenia.enableDisableRule(owner.service.getApplicationContext(), rule, null);
    }

}
