/*
 * On a broadcast, if a user is logged in, calls syncRules(null) with no callback, so only engine
 * initialization runs and nothing is reported.
 */
package com.solbenia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbenia.auth.LoginManager2;

public class BootUpReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (LoginManager2.getInstance().isLoggedIn(context)) {
			final EngineManager engineManager = new EngineManager(null);
			engineManager.syncRules(null);
		}
	}
}
