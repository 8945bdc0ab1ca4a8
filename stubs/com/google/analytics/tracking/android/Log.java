// Stand-in for Google Analytics v3's Log (not served): its debug messages go to Android's log.
package com.google.analytics.tracking.android;

public final class Log {

	private static final String TAG = "GAV3";

	private Log() {
	}

	public static void d(String message) {
		android.util.Log.d(TAG, message);
	}
}
