/*
 * Reacts to map events. A my-location tap asks for location services when they are disabled. Each
 * new marker updates the activity's marker location and starts reverse geocoding its coordinates.
 */
package com.solbenia.commons.location;

import android.content.Context;

import com.solbenia.commons.util.LocationUtils;
import com.google.android.gms.maps.model.LatLng;

class MapEventsHandler implements MapEventListener {

    private Context mContext;
    final SolbeniaMapsActivity activity;

    public MapEventsHandler(SolbeniaMapsActivity activity, Context context) {
        this.activity = activity;
        mContext = context;
    }

    @Override
    public void onMyLocationButtonClicked() {
        if (!LocationUtils.locationServicesEnabled(mContext)) {
            activity.showLocationServicesEnableDialog();
        }
    }

    @Override
    public void onMarkerAdded(LatLng latLng) {
        // The previous label is carried over, and a fresh LocationWrapper gets a null label. Other
        // position entries from an existing marker stay until they are overwritten.
        String currentLabel = null;
        if (activity.mMarkerLocation != null)
            currentLabel = activity.mMarkerLocation.getLabel();
        if (activity.mMarkerLocation == null)
            activity.mMarkerLocation = new LocationWrapper();
        activity.mMarkerLocation.setLabel(currentLabel);
        activity.mMarkerLocation.setLatitude(latLng.latitude);
        activity.mMarkerLocation.setLongitude(latLng.longitude);

        // SingleAddressCallback then fills the address panel from the result.
        new AddressGeocoder(mContext).getAddressFromLatLng(latLng, new SingleAddressCallback(this));
    }
}
