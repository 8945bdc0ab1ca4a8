/*
 * Parameterless trigger with no variables that fires its rule on the Pebble disconnected
 * broadcast. It supplies the IntentFilter used by the BroadcastTrigger base, and each matching
 * intent arrives in received, which fires the rule.
 */
package com.solbenia.sdk.module.pebble;

import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class TR_Disconnected extends BroadcastTrigger {
	
    @Override
    protected void declareParameters() {}

    @Override
    protected void declareVariables() {        
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_pebble_com_c_disconnected);
        ui_setIconResource_Normal(DrawableResourceIds.mod__com__disconnect_normal);
    }
    
	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters) {
		// The filter matches this single action, and the intent's extras are never read.
		return new IntentFilter("com.getpebble.action.PEBBLE_DISCONNECTED");
	}

	@Override
	protected void received(	String ruleId, Map<String, Object> parameters,
								Intent intent) {
		
		// The map stays empty because declareVariables declares no variables.
		Map<String,Object> variables = new HashMap<String,Object>();
		trigger(ruleId, variables);
	}
}
