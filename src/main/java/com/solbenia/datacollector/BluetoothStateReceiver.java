/*
 * Records bt_on or bt_off with the collector when a Bluetooth adapter state broadcast reports the
 * adapter fully on or fully off.
 */
package com.solbenia.datacollector;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothStateReceiver extends BroadcastReceiver {
	final DataCollectorService collector;
	
	BluetoothStateReceiver( DataCollectorService collector ) {
		this.collector = collector;
	}
	
	@Override
	public void onReceive( Context context, Intent intent ) {
		if (!isInitialStickyBroadcast()) {
			// Transitional states such as turning on, and a missing extra read as -1, match no
			// case and record nothing.
			final int state = intent.getIntExtra( BluetoothAdapter.EXTRA_STATE, -1 );
			switch (state) {
			case BluetoothAdapter.STATE_ON:
				collector.registerEvent( Entry.Event.bt_on );
				break;
			case BluetoothAdapter.STATE_OFF:
				collector.registerEvent( Entry.Event.bt_off );
				break;
			}
		}
	}
}
