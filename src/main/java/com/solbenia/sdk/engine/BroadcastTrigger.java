/*
 * Maps rule activation onto Android broadcast receivers. invoke creates one receiver per rule id,
 * records it and registers it under the subclass's IntentFilter. revoke removes and unregisters
 * that receiver, then calls onRevoked. Each broadcast reaches the subclass through received,
 * together with that rule's id and parameters.
 */
package com.solbenia.sdk.engine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public abstract class BroadcastTrigger extends Trigger {
	
	private Map<String, RuleBroadcastReceiver> receivers = new HashMap<String, RuleBroadcastReceiver>();
	
	@Override
	protected final void invoke(String ruleId, Map<String, Object> parameters) {
		RuleBroadcastReceiver receiver = new RuleBroadcastReceiver(this);
		receiver.ruleId = ruleId;
		receiver.parameters = parameters;
		// Only the map access is locked; registerReceiver runs outside the lock.
		synchronized (receivers) {
			receivers.put(ruleId, receiver);
		}
		Context appContext = getContext();
		appContext.registerReceiver(receiver, getIntentFilter(ruleId, parameters));
	}
	
	@Override
	protected final void revoke(String ruleId) {
		RuleBroadcastReceiver receiver;
		synchronized (receivers) {
			receiver = receivers.remove(ruleId);
		}
		if (receiver != null) {
			Context appContext = getContext();
			appContext.unregisterReceiver(receiver);
		}
		// onRevoked runs even when no receiver was recorded for this id.
		onRevoked(ruleId);
	}
	
	protected void onRevoked(String ruleId) {}
	
	protected abstract IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters);
	
	protected abstract void received(String ruleId, Map<String, Object> parameters, Intent intent);

}
