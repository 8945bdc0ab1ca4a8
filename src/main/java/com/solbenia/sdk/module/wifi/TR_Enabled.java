package com.solbenia.sdk.module.wifi;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

/**
 * Activated when Wi-Fi state switch to enabled
 *
 */
class TR_Enabled extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_wifi_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters) {
		return new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
	}

	@Override
	protected void received(String ruleId, Map<String, Object> parameters, Intent intent) {
		
		// A missing extra falls back to WIFI_STATE_UNKNOWN and never fires. ENABLING broadcasts
		// are ignored, so the trigger fires once Wi-Fi reaches ENABLED.
		int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
		if(wifiState == WifiManager.WIFI_STATE_ENABLED) {
			Map<String, Object> variables = new HashMap<String, Object>();
			trigger(ruleId, variables);
		}
	}

}
