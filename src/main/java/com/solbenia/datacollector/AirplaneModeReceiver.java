/*
 * Turns airplane-mode change broadcasts into collector events: a true state extra records
 * airplane_mode_on, and false records airplane_mode_off.
 */
package com.solbenia.datacollector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AirplaneModeReceiver extends BroadcastReceiver {
	final DataCollectorService collector;
	
	AirplaneModeReceiver( DataCollectorService collector ) {
		this.collector = collector;
	}
	@Override
	public void onReceive( Context context, Intent intent ) {
		// The sticky replay delivered at registration is skipped, so only later changes are
		// recorded.
		if (!isInitialStickyBroadcast() && intent.hasExtra( "state" )) {
			boolean enabled = intent.getBooleanExtra( "state", false );
			collector.registerEvent( enabled ? Entry.Event.airplane_mode_on : Entry.Event.airplane_mode_off );
		}
	}
}
