/*
 * Carries a string-keyed map of parameter values across process boundaries. It writes the map with
 * Parcel.writeSerializable and reads it back through an object stream that resolves only classes
 * under java. and primitive arrays. Any stream or class failure becomes a BadParcelableException.
 */
package com.solbenia.plugin;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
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

	/**
	 * The map must be a HashMap; any other Map type makes this cast throw ClassCastException.
	 */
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
		// Read as Parcel.readSerializable does, but another app's parcel may name only the
		// JDK's own classes (the map and its values).
		if (dest.readString() == null) {
			// writeSerializable writes a null class name for a null object and nothing after it,
			// so the map becomes null and getParameter then throws NullPointerException.
			parameters = null;
			return;
		}
		try {
			parameters = (HashMap<String, Object>) new ObjectInputStream(new ByteArrayInputStream(dest.createByteArray())) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Strips leading array brackets and an object-array 'L', so
					// "[Ljava.lang.String;" becomes "java.lang.String;" and "[I" becomes "I". A
					// one-letter result is accepted only when the name was an array, that is a
					// primitive array.
					String type = desc.getName().replaceFirst("^\\[+L?", "");
					if (!type.startsWith("java.") && !(desc.getName().startsWith("[") && type.length() == 1))
						throw new InvalidClassException(desc.getName(), "not a parameter value class");
					return super.resolveClass(desc);
				}
			}.readObject();
		} catch (IOException e) {
			throw new BadParcelableException(e);
		} catch (ClassNotFoundException e) {
			throw new BadParcelableException(e);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
