package com.solbenia.gcm;

import android.content.Context;

/**
 * Told the outcome of a push registration: with the registration token, or without one when the
 * device could not register.
 */
public interface GcmCallback {
	public void registerDevice(Context context, String deviceToken);

	public void registerDevice(Context context);
}
