/*
 * Fires whenever the device is disconnected from power. getIntentFilter listens for
 * ACTION_POWER_DISCONNECTED, and received calls trigger for that instance with an empty variable
 * map, since no variables or parameters are declared.
 */
package com.solbenia.sdk.module.battery;

import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_Unplugged extends BroadcastTrigger {

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_battery_com_c_unplugged);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__disconnect_normal);
	}

	@Override
	protected IntentFilter getIntentFilter(String instanceId, Map<String, Object> args) {
		return new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
	}
	
	@Override
	protected void received(String instanceId, Map<String, Object> args, Intent intent) {
		// No intent extras are read, so every disconnect broadcast fires once, whatever the power
		// source was.
		trigger(instanceId, new HashMap<String, Object>());		
	}

}
