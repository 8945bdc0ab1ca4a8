/*
 * Defines the on-bicycle trigger. declareUISettings gives it a visible title and icon, and invoke
 * registers a per-rule callback with the shared ActivityReceiver under key 1. revoke removes that
 * callback using the same key and the rule id. Each callback fires its rule at most once until
 * resetCounter re-arms it.
 */
package com.solbenia.sdk.module.activity_recognition;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Trigger;

import java.util.HashMap;
import java.util.Map;

/**
 * OnBicycle Trigger class
 */
class TR_OnBicycle extends Trigger {


    @Override
    protected void declareParameters() {
    }

    @Override
    protected void declareVariables() {
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_activityrecognition_on_bicycle);
        ui_setIconResource_Normal(DrawableResourceIds.mod_activity_recognition_on_bicycle);
    }

    @Override
    protected void invoke(final String ruleId, Map<String, Object> parameters) {
        ActivityReceiver activityReceiver = ActivityReceiver.getInstance(getContext());

        TriggerActivityCallback callback = new TriggerActivityCallback(){
            private String ruleId;
            // Starts false, so onTrigger fires nothing until resetCounter has set it to true at
            // least once.
            private boolean trigger;

            @Override
            public void setRuleId(final String ruleId) {
                this.ruleId = ruleId;
            }

            @Override
            public void onTrigger() {
                if (trigger) {
                    trigger(ruleId, new HashMap<String, Object>());
                }
                // Cleared after every call, fired or not, so repeated detections between resets
                // fire the rule only once.
                trigger = false;
            }

            @Override
            public String getRuleId() {
                return ruleId;
            }

            @Override
            public void resetCounter() {
                trigger = true;
            }
        };
        callback.setRuleId(ruleId);
        // Key 1 must match the key used in revoke, or the callback is never removed.
        activityReceiver.addIntentCallback(1, callback);

    }

    @Override
    protected void revoke(final String ruleId) {
        ActivityReceiver activityReceiver = ActivityReceiver.getInstance(getContext());
        activityReceiver.removeCallbackIntent(1, ruleId);
    }
}
