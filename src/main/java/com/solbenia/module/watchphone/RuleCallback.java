/*
 * Base for rule callbacks that keep their owning rule and a rule id; execute calls run on the
 * owner's worker directly.
 */
package com.solbenia.module.watchphone;

public abstract class RuleCallback implements WatchCallback {

    final WatchRule owner;
    String ruleId;

    public RuleCallback(WatchRule rule, String id) {
        this.owner = rule;
        this.ruleId = id;
    }

    @Override
    public void execute() {
        owner.worker.run();
    }
}
