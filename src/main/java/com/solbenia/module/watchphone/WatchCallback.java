/*
 * Contract between rule callbacks and the watch service. The service pushes payloads, values and
 * sensor readings through the setters and runs execute on start. It reads getTriggerClass to pick
 * which sensor or photo request to send.
 */
package com.solbenia.module.watchphone;

import android.content.ServiceConnection;

public interface WatchCallback {

    boolean isRunning();
    void setRunning(boolean running);
    void setValue(int value);
    void setX(double x);
    void setY(double y);
    void setZ(double z);
    boolean isEnabled();
    void setEnabled(boolean enabled);
    void execute();
    void setPayload(Object payload);
    void close();
    void setService(SolbeniaWatchService solbeniaWatchService);

    void setTimestamp(long timestamp);

    void setConnection(ServiceConnection connection);

    ServiceConnection getConnection();

    SolbeniaWatchService getService();

    Class getTriggerClass();
}
