package com.solbenia.sdk.module.tethering;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Switches the portable Wi-Fi hotspot on with its saved configuration. The Wi-Fi client is switched
 * off first, as the two cannot run at the same time.
 * The hotspot is reached through the hidden setWifiApEnabled method by reflection; a failure is
 * logged and the rule goes on.
 */
class PE_Enable extends Performer {

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_tethering_p_on_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
		WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(false);
		try {
			Method setWifiApEnabled = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
			// A null configuration keeps the hotspot settings saved on the device.
			setWifiApEnabled.invoke(wifiManager, null, true);
		} catch (Exception e) {
			SolbeniaLog.error("Solbenia.Tethering", "setWifiApEnabled(true) failed", e);
		}
		return new HashMap<String, Object>();
	}

}
