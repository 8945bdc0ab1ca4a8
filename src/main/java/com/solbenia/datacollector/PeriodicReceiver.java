/*
 * Records a periodic event with the collector for every broadcast it receives, without reading the
 * intent.
 */
package com.solbenia.datacollector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PeriodicReceiver extends BroadcastReceiver {
	final DataCollectorService collector;
	
	PeriodicReceiver( DataCollectorService collector ) {
		this.collector = collector;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		collector.registerEvent( Entry.Event.periodic );
	}
}
