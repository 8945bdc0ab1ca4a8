package com.solbenia.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings. The units live in the "globals" preferences, where the modules read them
 * ("degree", "space"); the switches live in their own file.
 */
public class SettingsManager {

	private static final String GLOBALS = "globals";
	private static final String PREF_FILE = "Solbenia.Settings";

	private static SettingsManager instance;

	public static synchronized SettingsManager getInstance() {
		if (instance == null) {
			instance = new SettingsManager();
		}
		return instance;
	}

	private SettingsManager() {
	}

	public String getTemperatureUnit(Context context) {
		return getGlobals(context).getString("degree", "celsius");
	}

	public void setTemperatureUnit(Context context, String unit) {
		getGlobals(context).edit().putString("degree", unit).commit();
	}

	public String getSpaceUnit(Context context) {
		return getGlobals(context).getString("space", "meter");
	}

	public void setSpaceUnit(Context context, String unit) {
		getGlobals(context).edit().putString("space", unit).commit();
	}

	public boolean isTriggerNotificationEnabled(Context context) {
		return getPreferences(context).getBoolean("trigger_notification", true);
	}

	public void setTriggerNotificationEnabled(Context context, boolean enabled) {
		getPreferences(context).edit().putBoolean("trigger_notification", enabled).commit();
	}

	/**
	 * The "anonymous data" switch of the settings screen: whether usage data is collected.
	 */
	public boolean isAnonymousDataEnabled(Context context) {
		return getPreferences(context).getBoolean("anonymous_data", true);
	}

	public void setAnonymousDataEnabled(Context context, boolean enabled) {
		getPreferences(context).edit().putBoolean("anonymous_data", enabled).commit();
	}

	public boolean isDebugEnabled(Context context) {
		return getPreferences(context).getBoolean("debug", false);
	}

	public void setDebugEnabled(Context context, boolean enabled) {
		getPreferences(context).edit().putBoolean("debug", enabled).commit();
	}

	/**
	 * Back to the defaults; the rest of "globals" (version code, service switch) is kept.
	 */
	public void clearSettings(Context context) {
		getPreferences(context).edit().clear().commit();
		getGlobals(context).edit().remove("degree").remove("space").commit();
	}

	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

	private SharedPreferences getGlobals(Context context) {
		return context.getSharedPreferences(GLOBALS, Context.MODE_PRIVATE);
	}

}
