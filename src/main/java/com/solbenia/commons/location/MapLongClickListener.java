/*
 * Turns a long click into a move of the fragment's single red pin to the pressed point, removing
 * the old pin; onMarkerAdded is reported for the new one.
 */
package com.solbenia.commons.location;

import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

class MapLongClickListener implements OnMapLongClickListener {

    final MapFragment fragment;

    MapLongClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLongClick(LatLng point) {
        fragment.replaceCurrentMarker(point, BitmapDescriptorFactory.HUE_RED);
    }

}
