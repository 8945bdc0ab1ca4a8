// Stand-in for Google Play services' analytics Tracker (not served): each hit, with the tracker's
// screen name, is recorded in its GoogleAnalytics instance and goes nowhere else.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private static final String SCREEN_NAME = "&cd";

	private final GoogleAnalytics analytics;
	private String screenName;

	Tracker(GoogleAnalytics analytics) {
		this.analytics = analytics;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null) {
			hit.put(SCREEN_NAME, screenName);
		}
		analytics.record(hit);
	}
}
