/*
 * Handles the reply to a device post made by DeviceRegistrar. Success, or failure while a user is
 * still logged in, ends the sync through finishSync; failure while logged out reports onError to
 * the engine's callback.
 */
package com.solbenia;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.auth.LoginManager2;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.sync.AccountHelper;

import org.json.JSONObject;

/**
 * Device callback
 * 
 */
class DeviceCallback extends JsonPostCallback{

	final EngineManager engine;

	DeviceCallback(final EngineManager engine) {
		super();
		this.engine = engine;
	}
	
	@Override
	public void onSuccess(final JSONObject jsonObject){
		finishSync();
	}
	
	@Override
	public void onFailure(final String message, final Exception exception){
		SolbeniaLog.error("Rest", message, exception);
		final Context context = AppGlobals.context;
		final boolean loggedIn = LoginManager2.getInstance().isLoggedIn(context);
		if (loggedIn){
			finishSync();
		} else {
			if (engine.callback != null) {
				engine.callback.onError();
			}
		}
	}
	
	/**
	 * The callback is notified before account sync is scheduled, and it is skipped when the engine
	 * was built with a null callback.
	 */
	public void finishSync(){
		final Context cx = AppGlobals.context;
		if (engine.callback != null) {
			engine.callback.onReady();
		}
		AccountHelper.getInstance().setupSyncSchedule(cx);
	}
}
