package com.solbenia.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.solbenia.GcmBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A push message reaches the handler of its category through GcmBroadcastReceiver; notices of
 * deleted messages reach no handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {

	@Test
	public void actionPushIsBroadcastAsReceivedNotification() {
		Context context = RuntimeEnvironment.getApplication();
		// as LoginManager2.registerPushHandlers does
		PushHandlerRegistry.getInstance().clear();
		PushHandlerRegistry.getInstance().register(new ActionPushHandler());

		Intent deleted = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages").putExtra("category", "ACTION");
		new GcmBroadcastReceiver().onReceive(context, deleted);
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("category", "ACTION").putExtra("device", "door");
		new GcmBroadcastReceiver().onReceive(context, push);

		List<Intent> sent = shadowOf((Application) context).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals("com.solbenia.notification.NOTIFICATION_RECEIVED", sent.get(0).getAction());
		assertEquals("door", sent.get(0).getStringExtra("device"));
	}
}
