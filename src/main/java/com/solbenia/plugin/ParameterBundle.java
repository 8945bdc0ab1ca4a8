package com.solbenia.plugin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParameterBundle implements Parcelable {

	public static final Parcelable.Creator<ParameterBundle> CREATOR = new ParameterBundleCreator();
	
	private HashMap<String, Object> parameters = new HashMap<String, Object>();
	
	ParameterBundle(Parcel dest) {
		readFromParcel(dest);		
	}

	public ParameterBundle() {}

	Map<String, Object> getParameters() {
		return parameters;		
	}

	void setParameters(Map<String, Object> map) {
		parameters = (HashMap<String, Object>) map;
	}
	
	public Object getParameter(String key) {
		return parameters.get(key);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeSerializable(parameters);
	}

	public void readFromParcel(Parcel dest) {
		parameters = (HashMap<String, Object>) dest.readSerializable();
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
