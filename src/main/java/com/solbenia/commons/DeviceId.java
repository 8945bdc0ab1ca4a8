/*
 * Returns a per-installation id, generated once and then read back from default shared preferences
 * under one key. Generation folds hash codes of telephony and secure-settings values into a UUID
 * whose hyphens are stripped.
 */
package com.solbenia.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceId {
	
	private final static String PREF_KEY = "device_id";
	
	
	public static String get(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String deviceId = prefs.getString(PREF_KEY, null);
		if (deviceId == null) {
			deviceId =generate(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREF_KEY, deviceId);
			// commit writes synchronously, so the id is stored before it is returned.
			editor.commit();
		}
		return deviceId;	
	}
	
	
	// Builds an id from ANDROID_ID, device id and SIM serial, left-padded with zeros to 32 characters
	private static String generate(Context context) {
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = String.valueOf(tManager.getDeviceId());
		String tmSerial = String.valueOf(tManager.getSimSerialNumber());
		String androidId = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		// Device hash fills the high 32 bits and serial hash the low 32; the mask keeps a negative
		// serial hash like -1 from also setting the high half.
		String id = new UUID(androidId.hashCode(),((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL)).toString().replaceAll("[^a-z0-9]", "");
		while (id.length() < 32) {
			id = "0" + id;
		}
		return id;
	}
	
}
