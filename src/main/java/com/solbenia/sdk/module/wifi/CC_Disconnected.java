package com.solbenia.sdk.module.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

/**
 * Wi-fi is not connected
 *
 */
class CC_Disconnected extends ConditionChecker {

	@Override
	protected void declareParameters() {
		
	}

	@Override
	protected void declareUISettings() {
		
		ui_setVisible(true);
		// Reuses the SSID labels of CC_Connected.
		ui_setTitleResource(ResourceIds.mod_wifi_com_c_disconnected);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__disconnect_normal);
		
		ui_setParameterTitleResource("SSID", ResourceIds.mod_wifi_com_c_connected_param_ssid_title);
		ui_setParameterLabelIfNullResource("SSID", ResourceIds.mod_wifi_com_c_connected_param_ssid_ifnull);
		
	}

	@Override
	protected boolean invoke(String ruleId, Map<String, Object> parameters) {
		
		// first test if connected
		WifiManager wifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);

		// Holds when the manager returns no connection info or one without a network id. Nothing
		// about SSID is checked.
		return wifiManager.getConnectionInfo() == null || wifiManager.getConnectionInfo().getNetworkId() == -1;
	}

}
