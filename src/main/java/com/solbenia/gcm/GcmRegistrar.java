package com.solbenia.gcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solbenia.commons.SolbeniaLog;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers this device for push messages. Registration blocks, so it runs on its own thread; the
 * callback is told on the main thread.
 */
public class GcmRegistrar {

	/**
	 * The sender the push messages come from.
	 */
	static final String SENDER_ID = "gcm.sender@mail.example";

	private static GcmRegistrar instance;

	public static synchronized GcmRegistrar getInstance() {
		if (instance == null) {
			instance = new GcmRegistrar();
		}
		return instance;
	}

	private GcmRegistrar() {
	}

	public void register(final Context context, final GcmCallback callback) {
		new Thread(new GcmRegistrationTask(context.getApplicationContext(), callback, new Handler(Looper.getMainLooper()))).start();
	}

	/**
	 * A failed registration still reports, without a token, so the device is posted anyway.
	 */
	static String requestToken(Context context) {
		try {
			return GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
		} catch (IOException e) {
			SolbeniaLog.error("GCM", e.getMessage(), e);
			return null;
		}
	}
}
