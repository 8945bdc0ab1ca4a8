/*
 * Trigger that listens for phone-state broadcasts and fires its rule with an empty variable map
 * whenever a broadcast reports the off-hook state. Every rule gets the same filter; the state
 * check happens only when the broadcast arrives.
 */
package com.solbenia.sdk.module.telephony;

import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class TR_Offhook extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
		//no parameters
	}

	@Override
	protected void declareVariables() {
		//no variables
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_telephony_com_c_offhook);
		ui_setIconResource_Normal(DrawableResourceIds.mod_telephony_com_c_offhook_normal);
	}

	@Override
	protected IntentFilter getIntentFilter(String ruleId,
			Map<String, Object> config) {

		final IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		
		return filter;
	}

	@Override
	protected void received(String ruleId, Map<String, Object> config,
			Intent intent) {

		// Idle and ringing broadcasts are ignored. Each off-hook broadcast fires again.
		if (intent.getExtras().get(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
			trigger(ruleId, new HashMap<String, Object>());
		}
	}
}
