/*
 * Fetches the device's last known latitude and longitude, once per scan, through the Play services
 * fused location API. scanArea connects the client, and the connection callbacks then either read
 * the last location and report it or report failure. Every callback path disconnects, so each scan
 * is one connect, read and disconnect cycle. A listener must be set before scanArea to receive the
 * outcome.
 */
package com.solbenia.sdk.module.location.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.solbenia.commons.SolbeniaLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationServices;

/**
 * Class used to get the last known position of the device.
 *
 */
public class PositionScanner implements ConnectionCallbacks,OnConnectionFailedListener{
	
	private GoogleApiClient mLocationClient;

	private Context mContext;
	
	private OnScanAreaListener mOnScanAreaListener;
	
	public PositionScanner(Context context){
		mContext = context;
		mLocationClient = new GoogleApiClient.Builder(mContext)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
	}
	
	public void setOnScanAreaListener(OnScanAreaListener listener){
		mOnScanAreaListener = listener;
	}
	
	public void scanArea(){
		mLocationClient.connect();
	}
	
	@Override
	public void onConnected(Bundle args) {
		SolbeniaLog.info("Location", "location services connected");
		
		Location l = LocationServices.FusedLocationApi.getLastLocation(mLocationClient);
		
		// When no last location is known, neither listener method is called and the scan simply
		// ends.
		if (l != null && mOnScanAreaListener != null){
			mOnScanAreaListener.onRetrievedPosition(l.getLatitude(), l.getLongitude());
		}
		stopScanArea();
	}
	
	@Override
	public void onConnectionSuspended(int cause) {
		SolbeniaLog.info("Location", "connection suspended");
		// A suspension counts as a failed scan: the client is disconnected and the listener, if
		// set, is told of the failure.
		stopScanArea();
		if (mOnScanAreaListener != null) {
			mOnScanAreaListener.onRetrievedPositionFailure();
		}
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		SolbeniaLog.info("Location", "location services failed");
		stopScanArea();
		if (mOnScanAreaListener != null) {
			mOnScanAreaListener.onRetrievedPositionFailure();
		}
	}
	
	/**
	 * Disconnects only a connected client, so repeated calls do no harm.
	 */
	public void stopScanArea(){
		if (mLocationClient.isConnected())
			mLocationClient.disconnect();
	}

	public interface OnScanAreaListener {
		
		public void onRetrievedPosition(double latitude, double longitude);
		public void onRetrievedPositionFailure();
		
	}

}
