package com.solbenia.analytics;

import android.content.Context;

import com.solbenia.AppGlobals;
import com.solbenia.SolbeniaApplication;
import com.solbenia.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Singleton that sends screen views and events through the tracker held by SolbeniaApplication. It
 * keeps no tracker of its own.
 */
public class AnalyticsTracker {

	/** 
	 * Sends screen views and events to Google Analytics
	 * 
	 * Uses {@link Tracker} instance from {@link SolbeniaApplication}
	 */
	
	private static AnalyticsTracker instance;
	public static synchronized AnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	private Context context;
	
	/**
	 * Reads AppGlobals.context once, on the first getInstance call. Category and action names are
	 * resolved from it on every event.
	 */
	private AnalyticsTracker() {
		this.context = AppGlobals.context;
	}
	
	
	/**
	 * Log a new page / screen visualization
	 */
	public void trackView(String screenName) {
		// The tracker is fetched on each call, so this instance holds no reference to it.
		Tracker tracker = SolbeniaApplication.getTracker();
		// track in GAnalytics
		tracker.setScreenName(screenName);
        // The screen name set above stays on the tracker, so later hits carry it too.
        tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	public void trackEvent(String action, String label) {
		sendEvent(context.getString(R.string.category_ui), action, label);
	}
	
	public void trackEvent(String buttonName) {
		trackEvent(context.getString(R.string.action_button_pressed), buttonName);
	}
	
	public void trackRuleEvent(String action, String label) {
		sendEvent(context.getString(R.string.category_rules), action, label);
	}
	
	public void trackNewRule(String ruleType) {
		trackRuleEvent(context.getString(R.string.action_new_rule), ruleType);
	}
	
	private void sendEvent(String category, String action, String label) {
		Tracker tracker = SolbeniaApplication.getTracker();
		tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
	}
}
