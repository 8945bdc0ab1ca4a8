/*
 * Rebuilds a LocationCell from a Parcel by reading the boxed cid and then lac values; the reads
 * must follow the order in which the cell was written.
 */
package com.solbenia.commons.location;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationCellCreator implements Parcelable.Creator<LocationCell> {

    @Override
    public LocationCell createFromParcel(Parcel source) {
        ClassLoader classLoader = LocationCell.class.getClassLoader();
        LocationCell locationCell = new LocationCell();
        locationCell.setCid((Integer) source.readValue(classLoader));
        locationCell.setLac((Integer) source.readValue(classLoader));
        return locationCell;
    }

    @Override
    public LocationCell[] newArray(int size) {
        return new LocationCell[size];
    }

}
