/*
 * Fetches a one-shot location from the Google Play services fused provider and caches it in static
 * fields shared with callers in the same process. getLocation returns a recent fix, or starts this
 * service and blocks on the shared lock. onCreate connects the client, and onConnected asks for
 * one update sent to a PendingIntent aimed back at this service. onHandleIntent then stores the
 * fix and wakes the waiting caller.
 */
package com.solbenia.datacollector;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationService extends IntentService implements
	ConnectionCallbacks, OnConnectionFailedListener, LocationListener {

	private static Location lastLocation = null;
	private static long lastLocationTime = 0;
	private static Object lastLocationLock = new Object();
	
	private GoogleApiClient mLocationClient;
	private PendingIntent mCallbackIntent;

	public LocationService() {
		super( "LocationService" );
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable( this ) == ConnectionResult.SUCCESS) {
			Intent intent = new Intent( this, LocationService.class );
			// Mutable so the provider can attach the location extra when it fires this intent back
			// at the service.
			mCallbackIntent = PendingIntent.getService( this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE );
			mLocationClient = new GoogleApiClient.Builder( this ).addApi( LocationServices.API )
					  .addConnectionCallbacks( this )
					  .addOnConnectionFailedListener( this )
					  .build();
			mLocationClient.connect();

		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			if (mLocationClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
			}
			mLocationClient.disconnect();
			mLocationClient = null;
		}
	}
	
	@Override
	protected void onHandleIntent( Intent callbackIntent ) {
		// Gets the user's current location
		Location location = (Location) callbackIntent.getParcelableExtra( FusedLocationProviderApi.KEY_LOCATION_CHANGED );
		// Intents without a location extra, such as the one getLocation starts, leave the cache
		// untouched.
		if (location != null) {
			synchronized (lastLocationLock) {
				LocationService.lastLocation = location;
				LocationService.lastLocationTime = System.currentTimeMillis();
				LocationService.lastLocationLock.notifyAll();
			}
			this.stopSelf();
		}
	}
	
	public static Location getLocation(Context context, long timeout) {
		Location result = null;
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable( context ) == ConnectionResult.SUCCESS) {
			synchronized (lastLocationLock) {
				// 2 * 60 * 1000 is 120000 ms: a fix stored 90 s ago is returned, while one from 3
				// minutes ago is cleared and a new one is requested.
				if ((lastLocation != null) && (System.currentTimeMillis() - lastLocationTime < 2 * 60 * 1000)) {
					result = lastLocation;
				} else {
					lastLocation = null;
					lastLocationTime = 0;
					Intent intent = new Intent( context, LocationService.class );
					context.startService( intent );
					try {
						// wait releases the lock so onHandleIntent can enter its synchronized
						// block and notify; a timeout of 0 waits until notified.
						lastLocationLock.wait( timeout );
					} catch (InterruptedException e) {
					}
					// After a timeout or an interrupt this is still null, so callers get null
					// rather than a stale fix.
					result = lastLocation;
				}
			}
		}
		return result;
	}

	@Override
	public void onConnected( Bundle arg0 ) {
	    LocationRequest request = new LocationRequest();
	    request.setNumUpdates( 1 );
		LocationServices.FusedLocationApi.requestLocationUpdates( mLocationClient, request, mCallbackIntent );
	}

	@Override
	public void onConnectionSuspended( int arg0 ) {
	}

	/**
	 * Nothing is requested on failure, so a waiting getLocation runs out its timeout and returns
	 * null.
	 */
	@Override
	public void onConnectionFailed( ConnectionResult arg0 ) {
	}

	@Override
	public void onLocationChanged( Location arg0 ) {
	}
}
