/*
 * Parcelable creator that rebuilds a Schedule through its Parcel constructor and makes typed
 * Schedule arrays; the Object-typed overrides delegate to the typed methods.
 */
package com.solbenia.plugin;

import android.os.Parcel;
import android.os.Parcelable;

final class ScheduleCreator implements Parcelable.Creator {
	public Schedule fromParcel(Parcel p) {
		return new Schedule(p);
	}
	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}
	@Override
	public Object[] newArray(int size) {
		return newArrayOf(size);
	}
	public Schedule[] newArrayOf(int size) {
		return new Schedule[size];
	}
}
