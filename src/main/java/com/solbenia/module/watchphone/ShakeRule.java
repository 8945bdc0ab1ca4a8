/*
 * Shared service calls for the shake triggers, keyed by the sensor index each subclass supplies.
 */
package com.solbenia.module.watchphone;

public abstract class ShakeRule
        extends WatchRule {
    @Override
    protected void startRequest(WatchCallback handler) {
        // Needs the handler to hold a non-null service, which deliverResult instead checks for.
        handler.getService().enableSensor(handler, getSensorIndex());
    }

    @Override
    protected void deliverResult(WatchCallback handler) {
        if (handler.getService() != null) {
            handler.getService().removeSensorCallback(handler, getSensorIndex(), handler.isEnabled());
        }
    }

    @Override
    protected RuleCallback createHandler(String ruleId) {
        // The rule id doubles as the handler's label.
        return new ShakeHandler(this, ruleId, ruleId);
    }

    protected abstract int getSensorIndex();
}
