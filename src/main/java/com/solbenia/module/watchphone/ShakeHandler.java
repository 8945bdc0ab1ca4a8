/*
 * Per-invocation handler for a ShakeRule that fires the rule when the reported sensor value
 * matches the rule's sensor index. Apart from that, it carries only the enabled and running flags,
 * the bound service and its connection, which the rule and its service connection read and set.
 */
package com.solbenia.module.watchphone;

import android.content.ServiceConnection;

import java.util.HashMap;

class ShakeHandler
        extends RuleCallback {

    final ShakeRule shakeRule;
    final String ruleId;
    private boolean bound;
    private SolbeniaWatchService service;
    private ServiceConnection connection;
    /**
     * Reported by isEnabled and starts true; ShakeRule passes it along when removing this sensor
     * callback.
     */
    private boolean connected = true;


    ShakeHandler(ShakeRule owner, String label, String ruleId) {
        super(owner, label);
        this.shakeRule = owner;
        this.ruleId = ruleId;
    }

    @Override
    public void setValue(int value) {
        // Example: under ShakeVerticalRule the index is 1, so setValue(1) triggers with an empty
        // variable map and setValue(0) is ignored.
        if (value == shakeRule.getSensorIndex())
            shakeRule.trigger(ruleId, new HashMap<String, Object>());
    }

    @Override
    public void close() {
        // Disabling is handed to DisableRuleTask with this handler.
        new DisableRuleTask(this).execute();
    }

    @Override
    public void setPayload(Object payload) {
        // Do nothing
    }

    @Override
    public boolean isEnabled() {
        return connected;
    }

    @Override
    public void setEnabled(boolean status) {
        this.connected = status;
    }

    @Override
    public boolean isRunning() {
        return bound;
    }

    @Override
    public void setRunning(boolean status) {
        this.bound = status;
    }

    @Override
    public SolbeniaWatchService getService() {
        return service;
    }

    @Override
    public void setService(SolbeniaWatchService service) {
        this.service = service;
    }

    @Override
    public ServiceConnection getConnection() {
        return connection;
    }

    @Override
    public void setConnection(ServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public Class getTriggerClass() {
        // Delegating lets the horizontal and vertical subclasses each report their own rule class.
        return shakeRule.getRuleClass();
    }

    @Override
    public void setX(double value) {
        // NB Do nothing
    }

    @Override
    public void setY(double value) {
        // NB Do nothing
    }

    @Override
    public void setZ(double value) {
        // NB Do nothing
    }

    @Override
    public void setTimestamp(long value) {
        // NB Do nothing
    }
}
