// Stand-in for Google Play services' GoogleCloudMessaging (not served): reads the type of a
// received push message from its intent, and registers by deriving the registration id from the
// app, the device (the app's own id for it, com.solbenia.commons.DeviceId, which folds in
// Settings.Secure.ANDROID_ID) and the sender ids, since no GCM server is reached.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import com.solbenia.commons.DeviceId;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/** The "message_type" extra of a received message, a plain message when it has none. */
	public String getMessageType(Intent intent) {
		if (!ACTION_RECEIVE.equals(intent.getAction())) {
			return null;
		}
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}

	/**
	 * The same app, device and senders always give the same id.
	 */
	public String register(String... senderIds) throws IOException {
		StringBuilder source = new StringBuilder(context.getPackageName()).append('|').append(DeviceId.get(context));
		for (String senderId : senderIds) {
			source.append('|').append(senderId);
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder id = new StringBuilder();
			for (byte b : digest) {
				id.append(String.format("%02x", b & 0xff));
			}
			return id.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
