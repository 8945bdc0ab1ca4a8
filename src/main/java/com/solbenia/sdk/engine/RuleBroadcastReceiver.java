/*
 * Receiver bound to one rule: BroadcastTrigger.invoke fills ruleId and parameters before
 * registering it, and each broadcast is forwarded with them to the trigger's received method.
 */
package com.solbenia.sdk.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

class RuleBroadcastReceiver extends BroadcastReceiver {

	final BroadcastTrigger broadcastTrigger;
	
	public String ruleId;
	public Map<String, Object> parameters;

	RuleBroadcastReceiver(BroadcastTrigger broadcastTrigger) {
		this.broadcastTrigger = broadcastTrigger;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		broadcastTrigger.received(ruleId, parameters, intent);
	}

}
