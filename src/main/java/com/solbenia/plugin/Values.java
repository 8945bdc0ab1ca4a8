/*
 * Parcelable option entry with a name, value, label and selected flag, exchanged in plugin input
 * and output value lists.
 */
package com.solbenia.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class Values implements Parcelable{
	
	private String name;
	private String value;
	private String label;
	private boolean selected;
	
	public static final Parcelable.Creator<Values> CREATOR = new ValuesCreator();
	
	Values(Parcel dest)
	{
		readFromParcel(dest);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(name);
		dest.writeString(value);
		// The flag travels as the string "true" or "false", between value and label.
		// readFromParcel keeps this order, and parseBoolean turns null or any other text into
		// false.
		dest.writeString(selected + "");
		dest.writeString(label);
	}

	public void readFromParcel(Parcel dest) {
		name = dest.readString();
		value = dest.readString();
		selected = Boolean.parseBoolean(dest.readString());
		label = dest.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public Boolean getSelected() {
		return selected;
	}

	public String getLabel() {
		return label;
	}
	
}
