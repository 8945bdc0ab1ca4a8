/*
 * Receives GCM intents, logs each one, and passes every message except the send-error and deleted
 * types to the push handler registry for dispatch; those two types are only logged.
 */
package com.solbenia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.push.PushHandlerRegistry;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String messageType = GoogleCloudMessaging.getInstance(context)
				.getMessageType(intent);

		SolbeniaLog.debug("GCM", "receiving push message");

		// A null message type reaches dispatch, because equals on the constants returns false for
		// null.
		if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)
				|| GoogleCloudMessaging.MESSAGE_TYPE_DELETED
						.equals(messageType)) {
			SolbeniaLog.debug("GCM", "Error receiving push notification");
		} else {
			PushHandlerRegistry.getInstance().dispatch(context, intent);
		}
	}

}
