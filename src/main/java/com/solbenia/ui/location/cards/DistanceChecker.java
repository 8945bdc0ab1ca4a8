/*
 * Measures how far a selected location lies from the target and hands that distance to the
 * DistanceCallback.
 */
package com.solbenia.ui.location.cards;

import android.location.Location;

import com.solbenia.commons.location.LocationWrapper;

class DistanceChecker extends AbstractCardCallback {

	final LocationCellsCard card;
	final LocationWrapper target;
	final DistanceCallback listener;
	final LocationResolver scanner;
	
	DistanceChecker(LocationCellsCard card, LocationResolver scanner, LocationWrapper target, DistanceCallback listener) {
		super(card);
		this.card = card;
		this.scanner = scanner;
		this.target = target;
		this.listener = listener;
	}

	@Override
	public void onLocationSelected(double lat, double lng) {
		scanner.resolveWithoutLocation();
		Location start = new Location("");
		start.setLatitude(lat);
		start.setLongitude(lng);
		Location finish = new Location("");
		finish.setLatitude(target.getLatitude());
		finish.setLongitude(target.getLongitude());
		// distanceTo returns metres over the earth's surface; for example, two points 0.001
		// degrees of latitude apart give about 111 m.
		float distance = finish.distanceTo(start);
		// With a null listener the distance is computed and then dropped.
		if(listener != null)
			listener.onDistance(distance);
	}

}
