/*
 * Maps headset plug broadcasts to collector events: state 0 records headset_unplugged, and 1
 * records headset_plugged.
 */
package com.solbenia.datacollector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetReceiver extends BroadcastReceiver {
	final DataCollectorService collector;
	
	HeadsetReceiver( DataCollectorService collector ) {
		this.collector = collector;
	}
	@Override
	public void onReceive( Context context, Intent intent ) {
		// The sticky replay at registration and intents without a state extra are skipped; other
		// state values match no case.
		if (!isInitialStickyBroadcast() && intent.hasExtra( "state" )) {
			int state = intent.getIntExtra( "state", -1 );
			switch (state) {
			case 0:
				collector.registerEvent( Entry.Event.headset_unplugged );
				break;
			case 1:
				collector.registerEvent( Entry.Event.headset_plugged );
				break;
			}
		}
	}
}
