// Stand-in for Google Analytics v3's Tracker (not served): screen views are recorded in memory, in
// order, where getViews reads them, and go nowhere else.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

	private final List<String> views = new ArrayList<String>();

	Tracker() {
	}

	public synchronized void sendView(String screenName) {
		views.add(screenName);
	}

	/** The screen views sent so far. */
	public synchronized List<String> getViews() {
		return new ArrayList<String>(views);
	}
}
