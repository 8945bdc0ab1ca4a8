/*
 * Handles incoming binder events for the watch service. Data events (payload, value, text, sensor
 * readings) are copied onto every registered callback. Start runs each callback and re-requests
 * the sensor or photo its trigger class needs. Disabling closes and drops all callbacks and sends
 * the provider an empty rule list. These handlers share the callbacks list and provider field with
 * the service.
 */
package com.solbenia.module.watchphone;

import android.os.Handler;
import android.os.RemoteException;

import com.solbenia.commons.SolbeniaLog;

import java.util.ArrayList;

class SolbeniaServiceImpl extends SolbeniaServiceStub {

    final SolbeniaWatchService service;

    SolbeniaServiceImpl(SolbeniaWatchService service) {
        super();
        this.service = service;
    }

    @Override
    public void onStart() {
        // Any start event clears the pending flag that SolbeniaWatchService.refresh sets before
        // asking the provider to start.
        service.pending = false;
        for (WatchCallback callback : service.callbacks) {
            callback.execute();
            try {
                // The trigger class picks the provider request: a horizontal shake enables sensor
                // 0, a vertical shake enables sensor 1, and the photo rule asks for a picture.
                // Callbacks of other classes are only executed.
                if (callback.getTriggerClass() == ShakeHorizontalRule.class) {
                    service.provider.enableSensor(0);
                } else if (callback.getTriggerClass() == ShakeVerticalRule.class) {
                    service.provider.enableSensor(1);
                } else if (callback.getTriggerClass() == TakePictureRule.class) {
                    service.provider.takePhoto();
                }
            } catch (RemoteException e) {
                SolbeniaLog.error("Watchphone", e.getMessage(), e);
                service.bindProvider();
            }
        }
    }

    @Override
    public void onEnabledChanged(boolean value) {
        service.pending = false;
        if (!value) {
            for (WatchCallback callback : service.callbacks) {
                callback.close();
            }
            service.callbacks.clear();
            try {
                // The null check covers a provider that has never connected. The empty list is
                // sent in place of the rule set.
                if (service.provider != null)
                    service.provider.sendRules(new ArrayList<Rule>());
            } catch (RemoteException e) {
                SolbeniaLog.error("Watchphone", e.getMessage(), e);
                service.bindProvider();
            }
        }
    }

    @Override
    public void onRulesChanged() {
        // bindProvider returns at once when already bound; after it, the rule list is rebuilt from
        // storage and sent.
        service.bindProvider();
        service.sendRules();
    }

    @Override
    public void onEnableRule(String ruleId) {
        // Binder threads have no looper, so post to the main thread
        Handler handler = new Handler(service.getMainLooper());
        handler.post(new RuleEnableTask(this, ruleId));
    }

    @Override
    public void onPayload(byte[] payload) {
        for (WatchCallback callback : service.callbacks) {
            callback.setPayload(payload);
        }
    }

    @Override
    public void onValue(int value) {
        for (WatchCallback callback : service.callbacks) {
            callback.setValue(value);
        }
    }

    @Override
    public void onTimestamp(long timestamp) {

    }

    @Override
    public void onText(String text) {
        for (WatchCallback callback : service.callbacks) {
            // Text goes through setPayload as an Object, the same setter used for byte payloads.
            callback.setPayload(text);
        }
    }

    @Override
    public void onGear3Changed(boolean newValue) {
        // Writing only on a change avoids the engine restart in setGear3Mode when the flag already
        // matches.
        if (WatchPhoneSettings.getInstance().isGear3Mode(this.service) != newValue) {
            WatchPhoneSettings.getInstance().setGear3Mode(this.service, newValue);
        }
    }

    @Override
    public void onSensorData(long x, long y, long timestamp, long z) {
        for (WatchCallback callback : service.callbacks) {
            callback.setX(x);
            callback.setZ(z);
            callback.setTimestamp(timestamp);
            callback.setY(y);
        }
    }
}
