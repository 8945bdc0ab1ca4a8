/*
 * Defines the on-foot trigger. The UI settings make it visible with its own title and icon. invoke
 * hooks a per-rule callback into the shared ActivityReceiver under DetectedActivity.ON_FOOT, and
 * revoke unhooks it by that key and the rule id. The callback's own flag limits each rule to one
 * firing per resetCounter call, independent of other rules.
 */
package com.solbenia.sdk.module.activity_recognition;

import com.google.android.gms.location.DetectedActivity;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Trigger;

import java.util.HashMap;
import java.util.Map;

/**
 * onFoot trigger class
 */
class TR_OnFoot extends Trigger {

    @Override
    protected void declareParameters() {
    }

    @Override
    protected void declareVariables() {
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_activityrecognition_on_foot);
        ui_setIconResource_Normal(DrawableResourceIds.mod_activity_recognition_on_foot);
    }

    @Override
    protected void invoke(final String ruleId, Map<String, Object> parameters) {
        ActivityReceiver receiver = ActivityReceiver.getInstance(getContext());
        TriggerActivityCallback callback = new TriggerActivityCallback(){
            private String ruleId;
            // Default false: the first onTrigger after registration fires nothing unless
            // resetCounter has run first.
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
                // Cleared whether or not the rule fired, so only the first detection after a reset
                // reaches trigger.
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
        // revoke identifies the callback only by key and rule id, so the id is stored before the
        // callback is registered.
        callback.setRuleId(ruleId);
        // The ON_FOOT key must match the key used in revoke, or the callback is never removed.
        receiver.addIntentCallback(DetectedActivity.ON_FOOT, callback);

    }

    @Override
    protected void revoke(final String ruleId) {
        ActivityReceiver receiver = ActivityReceiver.getInstance(getContext());
        receiver.removeCallbackIntent(DetectedActivity.ON_FOOT, ruleId);
    }
}
