/*
 * Tells a host when the my-location button is tapped and when a colored marker is added.
 */
package com.solbenia.commons.location;

import com.google.android.gms.maps.model.LatLng;

public interface MapEventListener {

    public void onMyLocationButtonClicked();

    public void onMarkerAdded(LatLng annotationPosition);

}
