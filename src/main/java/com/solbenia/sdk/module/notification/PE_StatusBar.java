/*
 * Performer that posts a status-bar notification built from the required TITLE and MESSAGE
 * parameters and returns no variables. Each invocation takes the next ID from a counter shared by
 * all instances under a lock. It then passes that ID, a small icon and a PendingIntent wrapping an
 * empty Intent to NotificationUtils.showNotification, so successive notifications get distinct IDs
 * within one cycle of the counter.
 */
package com.solbenia.sdk.module.notification;

import android.app.PendingIntent;
import android.content.Intent;

import com.solbenia.commons.util.NotificationUtils;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class PE_StatusBar extends Performer {

	private static final Object notificationIDLock = new Object();
	/**
	 * The next ID to hand out. It is read and advanced only while holding notificationIDLock, so
	 * concurrent invocations cannot receive the same value.
	 */
	private static int notificationId = 900;
	
	@Override
	protected void declareParameters() {
		declareParameter("TITLE", "CORE", "STRING", true );
		declareParameter("MESSAGE", "CORE", "STRING", true );
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_notification_com_p_status_bar);
		ui_setIconResource_Normal(DrawableResourceIds.mod_notification_com_p_status_bar_normal); 
		
		ui_setParameterTitleResource("TITLE", ResourceIds.mod_notification_com_p_status_bar_par_title_title);
		ui_setParameterTitleResource("MESSAGE", ResourceIds.mod_notification_com_p_status_bar_par_message_title);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {

		int currentId = 0;
		synchronized (notificationIDLock) {
			currentId = (PE_StatusBar.notificationId++);
			// Wraps the counter. After 998 is handed out it becomes 999 and is reset to 900, so
			// IDs cycle through 900 to 998 and 999 is never used.
			if( PE_StatusBar.notificationId == 999 )
				PE_StatusBar.notificationId = 900;
		}
		
		String title = (String)parameters.get("TITLE");
		String message = (String)parameters.get("MESSAGE");
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 and an equal
		// Intent. FLAG_IMMUTABLE is required for PendingIntents on recent Android releases.
		PendingIntent contentIntent = PendingIntent.getActivity(getContext(),0,new Intent(),PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationUtils.showNotification(getContext(), currentId, DrawableResourceIds.icon, title, message, contentIntent);
		
		// Return Variables Map
		Map<String,Object> performerVariables = new HashMap<String, Object>();
		return performerVariables;
	}
}
