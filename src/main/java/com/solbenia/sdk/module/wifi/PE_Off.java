/*
 * An action that turns Wi-Fi off through WifiManager. It declares no parameters or output
 * variables and only sets its title and icon for the UI.
 */
package com.solbenia.sdk.module.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

/**
 * Set Wi-Fi state to disabled
 *
 */
class PE_Off extends Performer {

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_wifi_com_p_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
		
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
		// The service is looked up through the performer's context each time the action runs.
		WifiManager wifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(false);

		// An empty map is returned because the action produces no variables, matching the empty
		// declareVariables.
		return new HashMap<String, Object>();
	}

}
