package com.solbenia.module.watchphone;

import android.content.ServiceConnection;

/**
 * Per-invocation state for WatchNotifyRule: the text to send, the bound service, its connection and
 * two flags. The payload, value, axis and timestamp setters ignore their input.
 */
class WatchBinding implements WatchCallback {

    final WatchNotifyRule owner;
    final String ruleId;
    final String title, message;
    private boolean connected;
    private boolean bound;
    private SolbeniaWatchService service;
    private ServiceConnection connection;


    WatchBinding(WatchNotifyRule owner, String ruleId, String title, String message) {
        this.owner = owner;
        this.ruleId = ruleId;
        this.title = title;
        this.message = message;
        // connected is what isEnabled() reports. It starts true and DisableBindingRuleTask sets it
        // false.
        connected = true;
    }

    @Override
    public void setPayload(Object payload) {
        // NB Do nothing
    }

    /**
     * Needs a non-null service. It sends this invocation's title and message, then unbinds this
     * handler's own connection, so each invocation releases its bind after one send.
     */
    @Override
    public void execute() {
        service.sendNotification(title, message);
        owner.getContext().unbindService(getConnection());
    }

    @Override
    public void close() {

        // Disabling touches the rule database, so it runs in an AsyncTask.
        new DisableBindingRuleTask(this).execute();
    }

    @Override
    public void setValue(int value) {
        // NB Do nothing
    }

    @Override
    public void setEnabled(boolean status) {
        this.connected = status;
    }

    @Override
    public boolean isEnabled() {
        return connected;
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

    /**
     * Returns TakePictureRule.class, the same value PictureHandler returns.
     */
    @Override
    public Class getTriggerClass() {
        return TakePictureRule.class;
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
