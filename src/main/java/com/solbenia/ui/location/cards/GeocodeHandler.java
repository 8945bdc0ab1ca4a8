package com.solbenia.ui.location.cards;

import android.location.Address;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.location.AddressCallback;
import com.google.android.gms.maps.model.LatLng;

/**
 * Turns a geocoding result into a card event for the point it was created with.
 */
class GeocodeHandler implements AddressCallback {
	
	final LatLng latLng;
	final LocationResolver owner;
	
	GeocodeHandler(LocationResolver owner, LatLng latLng) {
		this.owner = owner;
		this.latLng = latLng;
	}

	@Override
	public void onPrepare() {
		// Not needed
	}

	@Override
	public void onSuccess(String address) {
		// The resolver drops its listener before the listener is told, on both success and
		// failure, so each lookup reports once.
		CardCallback listener = owner.listener;
		owner.setResultListener(null);
		if(listener != null)
			listener.onAddressResolved(latLng.latitude, latLng.longitude, address);
	}
	
	/**
	 * Only the string form of the address is forwarded.
	 */
	@Override
	public void onSuccess(Address address) {
		// Not needed
	}
	
	@Override
	public void onFailure() {
		SolbeniaLog.error("Location", "failed to perform geocoding");
		CardCallback listener = owner.listener;
		owner.setResultListener(null);
		if(listener != null)
			listener.onCleared();
	}
	
}
