/*
 * Turns GPS location fixes into speed callbacks for every listener held in _GPS.speedListeners.
 * Fixes without a speed are dropped, and provider enable, disable and status events do nothing. A
 * speed of 10 m/s reaches listeners as 36 km/h.
 */
package com.solbenia.sdk.module.gps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class SpeedLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        
        if (location.hasSpeed()) {
            // Get the speed
            float speed = location.getSpeed();
            // Convert to km/h
            speed = speed * 3.6f;
            // Locks the same list object that _GPS locks in addSpeedListener and
            // removeSpeedListener. Each onSpeedChanged runs inside this lock and this loop, so a
            // listener must not add or remove listeners from within that callback.
            synchronized (_GPS.speedListeners) {
                for (SpeedListener listener : _GPS.speedListeners) {
                    listener.onSpeedChanged(speed);
                }
            }
        }
    }
    
    @Override
    public void onProviderDisabled(String provider) {
    
    }
    
    @Override
    public void onProviderEnabled(String provider) {
    
    }
    
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    
    }

}
