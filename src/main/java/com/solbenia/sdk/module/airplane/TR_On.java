/*
 * Trigger that fires its rule when airplane mode turns on: the base class listens for the
 * airplane-mode-changed broadcast, and received filters those events by their state flag.
 */
package com.solbenia.sdk.module.airplane;

import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_On extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
		// None
	}

    @Override
    protected void declareVariables() {
        // None
    }
	
	@Override
	protected void declareUISettings() {
        ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_airplane_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
    protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters) {
        // The same filter is used for every rule, because parameters are neither declared nor
        // read.
        return new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
    }

    @Override
    protected void received(String ruleId, Map<String, Object> parameters, Intent intent) {
		// The "state" extra is true for on, and a broadcast without it reads as false, so only
		// broadcasts that explicitly carry true fire this trigger.
		boolean isEnabled = intent.getBooleanExtra("state", false);
        if (isEnabled) {
            // Create events list
            Map<String,Object> content = new HashMap<String, Object>();
            // Perform trigger
            trigger(ruleId, content);
        }
	} // end received

}
