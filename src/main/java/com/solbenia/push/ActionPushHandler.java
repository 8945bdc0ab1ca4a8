/*
 * Handles ACTION pushes by rebroadcasting their extras under the notification-received action,
 * limited by package to receivers inside this app.
 */
package com.solbenia.push;

import android.content.Context;
import android.content.Intent;

import com.solbenia.sdk.engine.NotificationBroadcastTrigger;

public class ActionPushHandler extends PushHandler {

	@Override
	public String getCategory() {
		return "ACTION";
	}

	@Override
	public void handle( Context context, Intent intent ) {
		Intent notification = new Intent();		
		notification.setAction( NotificationBroadcastTrigger.NOTIFICATION_RECEIVED_INTENT );
		notification.setPackage( context.getPackageName() );
		notification.putExtras( intent.getExtras() );
		context.sendBroadcast( notification );
	}	
}
