/*
 * A trigger that listens for network state broadcasts and fires its rule when Wi-Fi reaches
 * CONNECTED. With a non-blank SSID parameter, it fires only when the SSID currently reported by
 * WifiManager matches it, ignoring case and surrounding quotes. With no SSID, or a blank one, any
 * connection fires it. The broadcast filter, the UI labels and a custom editor for the parameter
 * are declared here for the engine.
 */
package com.solbenia.sdk.module.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.wifi.editor.Connected_Alternative_Editor;

import java.util.HashMap;
import java.util.Map;

/**
 * Activated when Wi-Fi is connected, to the spot with the given SSID if one is set
 *
 */
class TR_Connected extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
		
		declareParameter("SSID", "CORE", "STRING", false);
		
		/*
		 * parameters
			- SSID (STRING): wi-fi's SSID 

		 */
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_wifi_com_c_connected);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__connect_normal);
		
		ui_setParameterTitleResource("SSID", ResourceIds.mod_wifi_com_c_connected_param_ssid_title);
		ui_setParameterLabelIfNullResource("SSID", ResourceIds.mod_wifi_com_c_connected_param_ssid_ifnull);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String id) {
		// The same editor type is returned whatever parameter id is asked for.
		return new Connected_Alternative_Editor();
	}
	

	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters) {
		IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		
		return filter;
	}

	@Override
	protected void received(String ruleId, Map<String, Object> parameters, Intent intent) {

		Bundle extras = intent.getExtras();
		// The network info comes from the broadcast extras, but the SSID is read afterwards from
		// WifiManager.
		NetworkInfo ni = (NetworkInfo)extras.get(WifiManager.EXTRA_NETWORK_INFO);
		
		NetworkInfo.State state = ni.getState();
		// Other states, such as CONNECTING or DISCONNECTED, are ignored.
		if(state.equals(NetworkInfo.State.CONNECTED)) {
			
			String val = (String) parameters.get("SSID");
			if(val != null) {
				val = val.trim();
				if(val.length() != 0) {
					WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
					WifiInfo info = wifiManager.getConnectionInfo();
					boolean ssidMatches = false;
					if(info != null) {
						// the SSID may be reported between double quotes
						String connectedSsid = info.getSSID();
						// Quotes are stripped only when present at both ends. For example, a
						// reported "\"Home\"" becomes Home, and a parameter " home " trims to
						// home, so the two match.
						if (connectedSsid != null && connectedSsid.startsWith("\"") && connectedSsid.endsWith("\"")){
						     connectedSsid = connectedSsid.substring(1, connectedSsid.length()-1);
						}
						if(connectedSsid != null)
							ssidMatches = val.equalsIgnoreCase(connectedSsid);
					}
					
					if(ssidMatches) {
						Map<String, Object> variables = new HashMap<String, Object>();
						trigger(ruleId, variables);
					}
					// Returning here keeps a non-matching SSID from reaching the unconditional
					// trigger below.
					return;
				}
			}
			
			Map<String, Object> variables = new HashMap<String, Object>();
			trigger(ruleId, variables);
		}
	}

}
