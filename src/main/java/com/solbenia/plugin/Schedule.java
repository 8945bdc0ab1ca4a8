/*
 * Parcelable time window with enabled, repeating and exact flags; its only constructor reads those
 * five fields from a parcel.
 */
package com.solbenia.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class Schedule implements Parcelable {

	private boolean  enabled;
	private boolean repeating;
	private boolean exact;
	
	private long startTime;
	private long endTime;
	
	public static final Parcelable.Creator<Schedule> CREATOR = new ScheduleCreator();
	
	Schedule(Parcel dest) {
		readFromParcel(dest);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Field order is part of the wire format: three flag bytes (1 or 0), then the start and
		// end times, and readFromParcel must read them in exactly this order.
		dest.writeByte((byte) (enabled ? 1 : 0));
		dest.writeByte((byte) (repeating ? 1 : 0));
		dest.writeByte((byte) (exact ? 1 : 0));
		dest.writeLong(startTime);
		dest.writeLong(endTime);
	}

	public void readFromParcel(Parcel dest) {
		// Any non-zero byte counts as true.
		enabled = dest.readByte() != 0;
		repeating = dest.readByte() != 0;
		exact = dest.readByte() != 0;
		startTime = dest.readLong();
		endTime = dest.readLong();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRepeating() {
		return repeating;
	}

	public boolean isExact() {
		return exact;
	}

	public long getStartTime() {
		return startTime;
	}
	
	public long getEndTime() {
		return endTime;
	}
}
