/*
 * Handles confirmation from the address panel. It joins the two displayed address lines through
 * the activity, stores the result on the current marker location and hands that location to the
 * activity's confirmLocation.
 */
package com.solbenia.commons.location;

import android.location.Location;

import com.solbenia.commons.util.StringUtils;

import java.util.HashSet;

class ConfirmLocationHandler implements AddressConfirmListener {

    final SolbeniaMapsActivity activity;

    ConfirmLocationHandler(SolbeniaMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmLocation() {
        String addressLineOne = activity.mAddressView.getAddressLineOne();
        String addressLineTwo = activity.mAddressView.getAddressLineTwo();
        String address = activity.getAddress(addressLineOne, addressLineTwo);
        // Nothing happens unless the joined address passes StringUtils.validString and a marker
        // has been placed; otherwise the tap is dropped without notice.
        if (StringUtils.validString(address)) {
            if (activity.mMarkerLocation != null) {
                double latitude = activity.mMarkerLocation.getLatitude();
                double longitude = activity.mMarkerLocation.getLongitude();
                HashSet<LocationCell> locationCells = new HashSet<LocationCell>();
                if (activity.getCurrentLocation() != null) {
                    Location location = new Location("");
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                }

                // Latitude and longitude are written back unchanged. The cell set is replaced by a
                // fresh empty one, so any cells held before are not part of the confirmed
                // location.
                activity.mMarkerLocation.setAddress(address);
                activity.mMarkerLocation.setLatitude(latitude);
                activity.mMarkerLocation.setLongitude(longitude);
                activity.mMarkerLocation.setCells(locationCells);
                activity.confirmLocation(activity.mMarkerLocation);
            }
        }
    }
}
