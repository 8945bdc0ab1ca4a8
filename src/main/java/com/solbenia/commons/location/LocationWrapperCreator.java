/*
 * Rebuilds a LocationWrapper from a Parcel, reading id, label, address, latitude, longitude, the
 * cell array and wifi in that fixed order, which must match the order used when writing.
 */
package com.solbenia.commons.location;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationWrapperCreator implements Parcelable.Creator<LocationWrapper> {

    @Override
    public LocationWrapper createFromParcel(Parcel source) {
        ClassLoader classLoader = LocationWrapper.class.getClassLoader();
        LocationWrapper location = new LocationWrapper();
        location.setId((Integer) source.readValue(classLoader));
        location.setLabel((String) source.readValue(classLoader));
        location.setAddress((String) source.readValue(classLoader));
        location.setLatitude((Double) source.readValue(classLoader));
        location.setLongitude((Double) source.readValue(classLoader));
        // Cells
        Parcelable[] cellList = source.readParcelableArray(classLoader);
        // Each element is cast to LocationCell and added in array order, so cell order survives
        // the round trip.
        for (Parcelable cell : cellList) {
            location.addCell((LocationCell) cell);
        }
        // Wifi
        location.setWifi((String) source.readValue(classLoader));
        return location;
    }

    @Override
    public LocationWrapper[] newArray(int size) {
        return new LocationWrapper[size];
    }

}
