/*
 * Broadcast trigger that listens for one fixed custom action for every rule, ignoring rule id and
 * parameters; subclasses only implement received.
 */
package com.solbenia.sdk.engine;

import android.content.IntentFilter;

import java.util.Map;

public abstract class NotificationBroadcastTrigger extends BroadcastTrigger {
	
	public static final String NOTIFICATION_RECEIVED_INTENT = "com.solbenia.notification.NOTIFICATION_RECEIVED";

	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters) {
		return new IntentFilter(NOTIFICATION_RECEIVED_INTENT);
	}

}
