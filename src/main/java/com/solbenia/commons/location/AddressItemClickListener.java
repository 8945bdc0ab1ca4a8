/*
 * Handles a click on one suggestion row. It holds the adapter and the row's address, and on click
 * closes the search and moves the map to that address.
 */
package com.solbenia.commons.location;

import android.location.Address;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

class AddressItemClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;

    final Address address;

    AddressItemClickListener(AddressListAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.closeSearchView();
        // One LatLng drives both the camera and the marker, so they end up at the same point.
        LatLng destinationLatLng = new LatLng(address.getLatitude(), address.getLongitude());
        adapter.activity.mMapsFragment.centerInLatLng(destinationLatLng);
        adapter.activity.mMapsFragment.replaceCurrentMarker(destinationLatLng);
    }
}
