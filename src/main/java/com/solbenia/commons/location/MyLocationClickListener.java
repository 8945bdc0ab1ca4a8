/*
 * Reports taps on the my-location button to the fragment's MapEventListener when one is set.
 */
package com.solbenia.commons.location;

import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;

class MyLocationClickListener implements OnMyLocationButtonClickListener {

    final MapFragment fragment;

    MyLocationClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        if (fragment.mOnMapEventListener != null) {
            fragment.mOnMapEventListener.onMyLocationButtonClicked();
        }
        // Returning false keeps the map's default behavior of moving the camera to the user's
        // location.
        return false;
    }

}
