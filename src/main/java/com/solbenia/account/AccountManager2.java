package com.solbenia.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbenia.commons.AuthorityNotSetException;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.location.LocationManager2;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.sync.SyncManager;
import com.solbenia.rest.model.User;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The signed-in user's profile, kept in its own preferences file, and the user's places. Every
 * change to a place is queued in the sync manager, so the locations sync adapter sends it to the
 * server.
 */
public class AccountManager2 {

	private static final String PREF_FILE = "Solbenia.Account";

	private static AccountManager2 instance;

	public static synchronized AccountManager2 getInstance() {
		if (instance == null) {
			instance = new AccountManager2();
		}
		return instance;
	}

	private AccountManager2() {
	}

	/**
	 * Keeps every plain value of the user received from the server (mail, name, imageurl, ...).
	 * Lists, such as the user's rules, are not profile values and are left out.
	 */
	public synchronized void saveUser(JSONObject user, Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		Iterator<String> keys = user.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = user.opt(key);
			if (value instanceof String || value instanceof Number || value instanceof Boolean) {
				editor.putString(key, String.valueOf(value));
			}
		}
		editor.commit();
	}

	public synchronized String getValue(String key, Context context) {
		return getPreferences(context).getString(key, null);
	}

	public synchronized void putValue(String key, String value, Context context) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public User getUser(Context context) {
		return new User(getName(context), getEmail(context), getValue("imageurl", context), getValue("username", context), null);
	}

	public String getName(Context context) {
		return getValue("name", context);
	}

	public String getEmail(Context context) {
		return getValue("mail", context);
	}

	/**
	 * A user the server did not know yet gets the places made on this device before sign-in (in
	 * skip mode), so all of them are queued for upload.
	 */
	public void onNewUser(Context context) {
		for (LocationWrapper location : getLocations(context)) {
			queue(context, location, SyncManager.SYNC_CREATE);
		}
	}

	/**
	 * Erases the profile and the places; nothing is queued, the account is going away.
	 */
	public synchronized void clear(Context context) {
		getPreferences(context).edit().clear().commit();
		try {
			LocationManager2.getInstance().clearLocations(context);
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error("Locations", e.getMessage(), e);
		}
	}

	public List<LocationWrapper> getLocations(Context context) {
		try {
			return LocationManager2.getInstance().readLocationsList(context);
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error("Locations", e.getMessage(), e);
			return new ArrayList<LocationWrapper>();
		}
	}

	/**
	 * The place with this label, ignoring case, or null when there is none.
	 */
	public LocationWrapper getLocation(Context context, String label) {
		try {
			return LocationManager2.getInstance().readLocationByLabel(context, label);
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error("Locations", e.getMessage(), e);
			return null;
		}
	}

	/**
	 * A place read from storage carries its row id and is updated; a new one is added.
	 */
	public void saveLocation(Context context, LocationWrapper location) {
		try {
			if (location.getId() > 0) {
				LocationManager2.getInstance().updateLocation(context, location);
				queue(context, location, SyncManager.SYNC_UPDATE);
			} else {
				LocationManager2.getInstance().addLocation(context, location);
				queue(context, location, SyncManager.SYNC_CREATE);
			}
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error("Locations", e.getMessage(), e);
		}
	}

	public void deleteLocations(Context context, List<LocationWrapper> locations) {
		try {
			LocationManager2.getInstance().deleteLocations(context, locations);
			for (LocationWrapper location : locations) {
				queue(context, location, SyncManager.SYNC_DELETE);
			}
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error("Locations", e.getMessage(), e);
		}
	}

	private void queue(Context context, LocationWrapper location, String status) {
		location.setSyncStatus(status);
		try {
			SyncManager.getInstance().putSyncable(context, location);
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error("Sync", e.getMessage(), e);
		}
	}

	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

}
