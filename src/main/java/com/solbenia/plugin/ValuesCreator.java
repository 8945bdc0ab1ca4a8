/*
 * Parcelable creator that rebuilds Values through its Parcel constructor and makes typed arrays;
 * the Object-typed overrides delegate to the typed methods.
 */
package com.solbenia.plugin;

import android.os.Parcel;
import android.os.Parcelable;

final class ValuesCreator implements Parcelable.Creator {
	public Values fromParcel(Parcel p) {
		return new Values(p);
	}
	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}
	@Override
	public Object[] newArray(int size) {
		return newArrayOf(size);
	}
	public Values[] newArrayOf(int size) {
		return new Values[size];
	}
}
