/*
 * Events delivered to the app's watch service over binder. SolbeniaServiceStub decodes transaction
 * codes into these calls, and SolbeniaServiceImpl handles them.
 */
package com.solbenia.module.watchphone;

import android.os.IInterface;

public interface SolbeniaServiceApi extends IInterface {
    void onStart();

    void onEnabledChanged(boolean value);

    void onEnableRule(String ruleId);

    void onPayload(byte[] payload);

    void onValue(int value);

    void onTimestamp(long timestamp);

    void onSensorData(long x, long y, long timestamp, long z);

    void onRulesChanged();

    void onText(String text);

    void onGear3Changed(boolean newValue);
}
