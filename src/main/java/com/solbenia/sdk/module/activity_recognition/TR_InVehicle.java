package com.solbenia.sdk.module.activity_recognition;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Trigger;

import java.util.HashMap;
import java.util.Map;

/**
 * InVehicle Trigger class;
 */
class TR_InVehicle extends Trigger {

    /**
     * This is one field on the trigger. Each callback this instance registers keeps its own flag,
     * so one rule firing does not silence the others.
     */
    boolean trigger;

    @Override
    protected void declareParameters() {
    }

    @Override
    protected void declareVariables() {
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_activityrecognition_in_vehicle);
        ui_setIconResource_Normal(DrawableResourceIds.mod_activity_recognition_on_vehicle);
    }

    @Override
    protected void invoke(final String ruleId, Map<String, Object> parameters) {
        ActivityReceiver receiver = ActivityReceiver.getInstance(getContext());

        // Sets the field on the trigger; each callback below keeps its own flag.
        trigger = true;
        // uses its own trigger flag, separate from other rules' callbacks
        TriggerActivityCallback callback = new TriggerActivityCallback(){
            private String ruleId;
            private boolean trigger = true;

            @Override
            public void setRuleId(final String ruleId) {
                this.ruleId = ruleId;
            }

            @Override
            public void onTrigger() {
                // Fires at most once, then stays silent until resetCounter sets the flag again.
                if (trigger) {
                    trigger(ruleId, new HashMap<String, Object>());
                }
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
        // Key 0 must match the one revoke passes to removeCallbackIntent, or the callback is never
        // removed.
        receiver.addIntentCallback(0, callback);

    }

    @Override
    protected void revoke(final String ruleId) {
        ActivityReceiver receiver = ActivityReceiver.getInstance(getContext());
        receiver.removeCallbackIntent(0, ruleId);
    }
}
