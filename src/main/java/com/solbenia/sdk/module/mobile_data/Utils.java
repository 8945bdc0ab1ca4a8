package com.solbenia.sdk.module.mobile_data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the connection state of the Wi-Fi and mobile data networks from the ConnectivityManager.
 */
class Utils {

	/**
	 * True while a Wi-Fi data connection is up.
	 */
	static boolean wifiDataIsEnabled(Context ctx) {
		return isConnected(ctx, ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * True while a mobile data connection is up.
	 */
	static boolean mobileDataIsEnabled(Context ctx) {
		return isConnected(ctx, ConnectivityManager.TYPE_MOBILE);
	}

	private static boolean isConnected(Context ctx, int type) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without this network type gets no NetworkInfo, which counts as not connected.
		NetworkInfo info = cm.getNetworkInfo(type);
		return info != null && info.isConnected();
	}

}
