// Stand-in for Google Play services' analytics Tracker (not served): analytics is an outside service
// that is not rebuilt, so the screen name and the hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	Tracker() {
	}

	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> params) {
	}
}
