// Stand-in for Crashlytics (not served): crash reporting is an outside service that is not rebuilt,
// so starting it and naming the user do nothing.
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {

	private Crashlytics() {
	}

	public static void start(Context context) {
	}

	public static void setUserEmail(String email) {
	}
}
