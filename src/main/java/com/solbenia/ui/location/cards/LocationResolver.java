/*
 * Finds the device's current position for a location card. start() first reports the connected
 * Wi-Fi name, then connects a GoogleApiClient for the fused location API and registers a
 * CellScanner for cell changes. Once connected, the last known location goes to onLocationResult,
 * which disconnects, reports the coordinates and reverse-geocodes them through GeocodeHandler; a
 * null result instead stops cell listening. Suspension or failure also ends in onCleared. The
 * CardCallback must be set before start() for the Wi-Fi name to be delivered.
 */
package com.solbenia.ui.location.cards;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.location.AddressGeocoder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.Builder;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

public class LocationResolver implements ConnectionCallbacks, OnConnectionFailedListener {
    private Context context;
    private TelephonyManager telephony;
    private CellScanner cellMonitor;
    private GoogleApiClient apiClient;
    CardCallback listener;

    public LocationResolver(Context context) {
        this.context = context;
        this.telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        this.cellMonitor = new CellScanner(this.context);
        // Cell changes reach CellRelay, which holds this resolver.
        this.cellMonitor.setCallback(new CellRelay(this));
        Builder builder = new Builder(this.context);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        this.apiClient = builder.build();
    }

    public void setResultListener(CardCallback listener) {
        this.listener = listener;
    }

    public void start() {
        // The Wi-Fi check runs first and synchronously, so onNameSelected can fire before start()
        // returns.
        this.checkWifi();
        this.connectApi();
        this.listenPhoneState();
    }

    private void connectApi() {
        this.apiClient.connect();
    }

    private void listenPhoneState() {
        this.telephony.listen(this.cellMonitor, PhoneStateListener.LISTEN_CELL_LOCATION);
    }

    private void checkWifi() {
        WifiManager wifi = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        if (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            WifiInfo info = wifi.getConnectionInfo();
            // getSSID wraps a readable name in double quotes, so they are stripped; a name
            // returned in quotes as Home is reported as Home.
            String ssid = info.getSSID();
            if (ssid != null && this.listener != null) {
                this.listener.onNameSelected(ssid.replace("\"", ""));
            }
        }

    }

    /**
     * Takes the no-location path: disconnects if connected and stops cell listening, without
     * calling onCleared.
     */
    public void resolveWithoutLocation() {
        this.onLocationResult(null);
    }

    @Override
    public void onConnected(Bundle connectionhint) {
        SolbeniaLog.info("Location", "location services connected");
        // getLastLocation can return null when no position is cached. That leads down the same
        // path as a failure, except that onCleared is not called.
        this.onLocationResult(LocationServices.FusedLocationApi.getLastLocation(this.apiClient));
    }

    @Override
    public void onConnectionSuspended(int cause) {
        SolbeniaLog.info("Location", "connection suspended");
        this.onLocationResult(null);
        if (this.listener != null) {
            this.listener.onCleared();
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        SolbeniaLog.info("Location", "location services failed");
        this.onLocationResult(null);
        if (this.listener != null) {
            this.listener.onCleared();
        }

    }

    private void onLocationResult(Location location) {
        // Disconnects as soon as a result, or the lack of one, is in hand.
        if (this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }

        if (location != null) {
            if (this.listener != null) {
                this.listener.onLocationSelected(location.getLatitude(), location.getLongitude());
            }

            // The coordinates are reported before geocoding starts, so the callback gets the
            // position before any address.
            this.reverseGeocode(new LatLng(location.getLatitude(), location.getLongitude()));
        } else {
            this.telephony.listen(this.cellMonitor, PhoneStateListener.LISTEN_NONE);
        }

    }

    private void reverseGeocode(LatLng latlng) {
        AddressGeocoder geocoder = new AddressGeocoder(this.context);
        geocoder.getAddressFromLatLng(latlng, new GeocodeHandler(this, latlng));
    }
}
