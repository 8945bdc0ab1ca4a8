// Stand-in for Google Play services' GoogleAnalytics (not served): analytics is an outside service
// that is not rebuilt, so its trackers send nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

	private static final GoogleAnalytics instance = new GoogleAnalytics();

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	/** The tracker configuration resource is not read: a stand-in tracker sends nothing. */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
