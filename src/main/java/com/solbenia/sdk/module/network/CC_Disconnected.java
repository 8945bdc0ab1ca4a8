/*
 * Condition checker that is true when the device has no connected active network; it declares no
 * parameters and supplies a visible title and icon for the UI.
 */
package com.solbenia.sdk.module.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.Map;

class CC_Disconnected extends ConditionChecker {

	protected void declareParameters() {
	}

	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_network_com_c_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}

	protected boolean invoke(String id, Map<String, Object> parameters) {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The exact negation of the connected check: a missing active network counts as
		// disconnected, and the short-circuit stops isConnected from being called on null.
		return cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected();
	}

}
