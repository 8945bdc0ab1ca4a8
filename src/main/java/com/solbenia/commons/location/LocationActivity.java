/*
 * Base activity that keeps a current Location from the fused location provider for subclasses to
 * read through getCurrentLocation. The API client is built in onCreate, connected in onStart and
 * disconnected in onStop; once connected, it stores the last known fix and subscribes to periodic
 * updates that onLocationChanged stores. The location also survives recreation through the saved
 * state under the key "Location", and a first launch can supply it as an intent extra with that
 * key.
 */
package com.solbenia.commons.location;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.solbenia.commons.SolbeniaLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public abstract class LocationActivity extends ActionBarActivity implements
        ConnectionCallbacks, OnConnectionFailedListener, LocationListener {

    // Constants
    public static final String LOG_TAG = "Location";

    /**
     * Built once per activity instance; connect and disconnect follow the visible lifetime.
     */
    private GoogleApiClient mLocationClient;
    private Location mCurrentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLocationClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // A restored bundle takes precedence over the intent extra, so a fix saved before
        // recreation is not replaced by the launch value; either may be null.
        if (savedInstanceState != null) {
            mCurrentLocation = savedInstanceState.getParcelable("Location");
        } else {
            mCurrentLocation = getIntent().getParcelableExtra("Location");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("Location", mCurrentLocation);
    }

    @Override
    public void onConnected(Bundle bundle) {
        SolbeniaLog.info(LOG_TAG, "Location services connected");
        // Replaces whatever was restored with the provider's last known fix, which can be null
        // when none is available.
        mCurrentLocation = LocationServices.FusedLocationApi
                .getLastLocation(mLocationClient);
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // two hours, at most one update per hour
        locationRequest.setInterval(7200000L);
        locationRequest.setFastestInterval(3600000L);
        // This activity is the listener, so updates arrive in onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, locationRequest,
                this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        SolbeniaLog.info(LOG_TAG, "Location services failed");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        SolbeniaLog.info(LOG_TAG, "Connection suspended");
    }

    @Override
    public void onLocationChanged(Location location) {
        SolbeniaLog.info(LOG_TAG, "Location changed");
        mCurrentLocation = location;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onConnected or onConnectionFailed follows asynchronously.
        mLocationClient.connect();
    }

    @Override
    protected void onStop() {
        // if the client is connected
        if (mLocationClient.isConnected()) {
            // Updates can only be removed through a connected client; disconnect is still called
            // either way.
            LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
        }
        mLocationClient.disconnect();
        super.onStop();
    }

    /**
     * Null until a fix arrives or one was restored or passed in.
     */
    protected Location getCurrentLocation() {
        return mCurrentLocation;
    }

}
