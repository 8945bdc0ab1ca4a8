/*
 * Trigger that subscribes to connectivity-change broadcasts and fires when, after a change, at
 * least one network reports connected. getIntentFilter picks the broadcast to listen for, and
 * received re-checks the state on every broadcast. It declares no parameters or variables, so each
 * firing passes an empty map.
 */
package com.solbenia.sdk.module.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class TR_Connected extends BroadcastTrigger {

	protected void declareParameters() {
	}

	protected void declareVariables() {
	}

	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_network_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	protected IntentFilter getIntentFilter(String id, Map<String, Object> parameters) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		return intentFilter;
	}

	protected void received(String id, Map<String, Object> parameters, Intent intent) {
		ConnectivityManager conn = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The intent's extras are not read; the state comes fresh from all networks, so a change
		// on one network still fires if any other is connected.
		NetworkInfo[] infos = conn.getAllNetworkInfo();
		boolean check = false;
		// A null array leaves check false, so nothing fires.
		if (infos != null) {
			for (NetworkInfo info : infos) {
				if (info.isConnected()) {
					check = true;
					break;
				}
			}
		}
		if (check)
			trigger(id, new HashMap<String, Object>());
	}

}
