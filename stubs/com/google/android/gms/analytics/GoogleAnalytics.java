// Stand-in for Google Play services' GoogleAnalytics (not served): nothing is sent anywhere; the
// hits of every tracker are recorded in memory, in order, where getHits reads them.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Context context;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	/** One instance per application (a new test run in the same process starts with no hits). */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (instance == null || instance.context != applicationContext) {
			instance = new GoogleAnalytics(applicationContext);
		}
		return instance;
	}

	/** The tracker configuration resource is not read: a stand-in tracker only records. */
	public Tracker newTracker(int configResId) {
		return new Tracker(this);
	}

	/** The hits sent so far by every tracker. */
	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<Map<String, String>>(hits);
	}

	synchronized void record(Map<String, String> hit) {
		hits.add(hit);
	}
}
