/*
 * Condition checker that is true when the device's active network exists and is connected; it
 * declares no parameters and supplies a visible title and icon for the UI.
 */
package com.solbenia.sdk.module.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.Map;

class CC_Connected extends ConditionChecker {

	protected void declareParameters() {
	}

	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_network_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	protected boolean invoke(String id, Map<String, Object> parameters) {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The null test runs first so isConnected is never called when there is no active network;
		// in that case the result is false.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
	}

}
