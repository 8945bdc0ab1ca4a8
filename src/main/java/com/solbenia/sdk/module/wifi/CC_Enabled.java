/*
 * A condition that holds while Wi-Fi is turned on, reading the state from WifiManager on every
 * check. It declares no parameters, only a visible title and icon.
 */
package com.solbenia.sdk.module.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

/**
 * Wi-fi is enabled
 *
 */
class CC_Enabled extends ConditionChecker {

	@Override
	protected void declareParameters() {
		
	}

	@Override
	protected void declareUISettings() {
		
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_wifi_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected boolean invoke(String ruleId, Map<String, Object> parameters) {
		WifiManager wifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);
		
		// No state is cached, so each invocation reflects the current setting.
		return wifiManager.isWifiEnabled();
	}

}
