/*
 * Parcelable creator that rebuilds a ParameterBundle from a Parcel through its Parcel constructor
 * and allocates typed arrays for unparcelling.
 */
package com.solbenia.plugin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameter bundle creator
 * 
 *
 */
final class ParameterBundleCreator implements Parcelable.Creator {

	public ParameterBundle createFromParcel(Parcel in) {
		return new ParameterBundle(in);
	}
	
	public ParameterBundle[] newArray(int size) {
		return new ParameterBundle[size];
	}
}
