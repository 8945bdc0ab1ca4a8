/*
 * Receives the broadcast sent after a location is saved and passes that location to
 * Solbenia.updateAllRulesUsingLocation; intents with no "location" extra are ignored.
 */
package com.solbenia.ui.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.sdk.Solbenia;

public class LocationUpdatedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LocationWrapper location = intent.getParcelableExtra("location");
		if(location != null) {
			Solbenia.updateAllRulesUsingLocation(context, location);
		}
	}


}
