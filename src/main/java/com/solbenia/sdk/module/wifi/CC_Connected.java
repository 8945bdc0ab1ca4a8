package com.solbenia.sdk.module.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

/**
 * Wi-fi is connected and SSID is ok
 */
class CC_Connected extends ConditionChecker {

	@Override
	protected void declareParameters() {
		
		declareParameter("SSID", "CORE", "STRING", false);
	}

	@Override
	protected void declareUISettings() {
		
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_wifi_com_c_connected);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__connect_normal);
		
		ui_setParameterTitleResource("SSID", ResourceIds.mod_wifi_com_c_connected_param_ssid_title);
		ui_setParameterLabelIfNullResource("SSID", ResourceIds.mod_wifi_com_c_connected_param_ssid_ifnull);
		
	}

	/**
	 * With no SSID, or one that is blank after trimming, any current connection satisfies the
	 * condition. Otherwise the trimmed SSID must equal the reported SSID, ignoring case and the
	 * double quotes the SSID may be reported between. Connection info is fetched again and checked
	 * for null.
	 */
	@Override
	protected boolean invoke(String ruleId, Map<String, Object> parameters) {
		
		// first test if connected
		WifiManager wifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);
		boolean toReturn = true;
		
		// A connection info without a network id means no network is connected
		if(wifiManager.getConnectionInfo() == null || wifiManager.getConnectionInfo().getNetworkId() == -1) {
			toReturn =  false;
		} else {
			// check SSID, if exists
			String val = (String) parameters.get("SSID");
			if(val != null) {
				val = val.trim();
				if(val.length() != 0) {
					WifiInfo info = wifiManager.getConnectionInfo();
					toReturn = (info != null) && (val.equalsIgnoreCase(info.getSSID())
							|| ("\"" + val + "\"").equalsIgnoreCase(info.getSSID()));
				}
			}
		}
		
		return toReturn;
	}

}
