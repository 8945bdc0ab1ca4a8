// Stand-in for Google Analytics v3's EasyTracker (not served): hands out the one recording Tracker.
package com.google.analytics.tracking.android;

public final class EasyTracker {

	private static final Tracker tracker = new Tracker();

	private EasyTracker() {
	}

	public static Tracker getTracker() {
		return tracker;
	}
}
