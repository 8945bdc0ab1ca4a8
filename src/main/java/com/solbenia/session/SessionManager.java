package com.solbenia.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of this installation that survives sign-out: the tutorial seen once, the channels enabled
 * for it.
 */
public class SessionManager {

	private static final String PREF_FILE = "Solbenia.Session";

	private static SessionManager instance;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	private SessionManager() {
	}

	public boolean isTutorialShown(Context context) {
		return getPreferences(context).getBoolean("tutorial_shown", false);
	}

	public void setTutorialShown(Context context, boolean shown) {
		getPreferences(context).edit().putBoolean("tutorial_shown", shown).commit();
	}

	public boolean isJawboneEnabled(Context context) {
		return getPreferences(context).getBoolean("jawbone_enabled", false);
	}

	/**
	 * Set by an admin from the modules on trial (ui.admin.module.TestActivity).
	 */
	public void setJawboneEnabled(Context context, boolean enabled) {
		getPreferences(context).edit().putBoolean("jawbone_enabled", enabled).commit();
	}

	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

}
