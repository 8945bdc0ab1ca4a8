/*
 * Holds locations. The field starts as an empty array, so getLocations gives an empty array rather
 * than null unless null is set.
 */
package com.solbenia.rest.model;

import com.solbenia.commons.location.LocationWrapper;

public class LocationContainer {

	private LocationWrapper[] locations = new LocationWrapper[0];

	public LocationWrapper[] getLocations() {
		return locations;
	}

	public void setLocations(LocationWrapper[] locations) {
		this.locations = locations;
	}

}
