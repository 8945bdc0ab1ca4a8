package com.solbenia.gcm;

import android.content.Context;
import android.os.Handler;

class GcmRegistrationTask implements Runnable {

	final Context context;
	final GcmCallback callback;
	final Handler handler;

	GcmRegistrationTask(Context context, GcmCallback callback, Handler handler) {
		this.context = context;
		this.callback = callback;
		this.handler = handler;
	}

	@Override
	public void run() {
		final String token = GcmRegistrar.requestToken(context);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (token != null) {
					callback.registerDevice(context, token);
				} else {
					callback.registerDevice(context);
				}
			}
		});
	}
}
