/*
 * Reports GPS provider switches by comparing the provider's current enabled state with the last
 * state seen, so only real changes become gps_on or gps_off events.
 */
package com.solbenia.datacollector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

class GpsStateReceiver extends BroadcastReceiver {
	final DataCollectorService collector;
	
	private boolean mPreviousGpsStatus;
	
	public GpsStateReceiver( DataCollectorService collector ) {
		this.collector = collector;
		LocationManager service = (LocationManager) collector.getSystemService( DataCollectorService.LOCATION_SERVICE );
		// Seeding from the current state means a first broadcast that changes nothing records no
		// event.
		mPreviousGpsStatus = service.isProviderEnabled( LocationManager.GPS_PROVIDER );
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		LocationManager service = (LocationManager) collector.getSystemService( DataCollectorService.LOCATION_SERVICE );
		boolean enabled = service.isProviderEnabled( LocationManager.GPS_PROVIDER );
		// The intent itself is not read; for example, stored true and now false records gps_off
		// and stores false.
		if (enabled != mPreviousGpsStatus) {
			collector.registerEvent( enabled ? Entry.Event.gps_on : Entry.Event.gps_off );
			mPreviousGpsStatus = enabled;
		}
	}
}
