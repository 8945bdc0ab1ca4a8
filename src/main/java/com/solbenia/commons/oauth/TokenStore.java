/*
 * Keeps an auth token, a refresh token and the token's expiry in a private preferences file named
 * by the subclass. The methods are synchronized on each instance. getToken checks expiry first and
 * wipes the whole file when the token is stale.
 */
package com.solbenia.commons.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Stores the auth token in shared preferences
 */
public abstract class TokenStore {
	
	private static final String KEY_EXPIRE = "expire";
	private static final String KEY_NOW = "now";
	private static final String KEY_REFRESH = "refresh";
	private static final String KEY_TOKEN = "token";
	
	public synchronized String getToken(Context context) {
		String token = null;
		if (isValidToken(context))
			token = getPrefs(context).getString(KEY_TOKEN, null);
		else
			clearToken(context);
		return token;
	}

	public synchronized void setToken(Context context, String token) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(KEY_TOKEN, token);
		editor.commit();
	}
	
	public synchronized void setRefreshToken(Context context, String token) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(KEY_REFRESH, token);
		editor.commit();
	}

	/**
	 * Clears every key in the file, including the refresh token, the expiry and any values stored
	 * through write.
	 */
	public synchronized void clearToken(Context context) {
		getPrefs(context).edit().clear().commit();
	}

	/**
	 * The argument is a lifetime in milliseconds counted from now, and the current time is stored
	 * beside it.
	 */
	public synchronized void setExpirationTime(Context context, long expirtionTimeFromNow) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putLong(KEY_NOW, new Date().getTime()); // insert time
		editor.putLong(KEY_EXPIRE, expirtionTimeFromNow); // expiration time
		editor.commit();
	}

	private synchronized boolean isValidToken(Context context) {
		long insertTime = getInsertionTime(context); //insert
		long expirationTime = getExpirationTime(context);  //expire
		long actualTime = new Date().getTime(); //time now
		// With no expiry stored, the token never expires. Otherwise it counts as stale one hour
		// before its lifetime ends. With a lifetime of 7200000 ms: at 50 minutes, 3000000 +
		// 3600000 = 6600000 is below it, so the token is valid; at 61 minutes, 3660000 + 3600000 =
		// 7260000 is not.
		return  (expirationTime == -1 || (actualTime - insertTime + 3600000 < expirationTime));
	}

	private long getInsertionTime(Context context) {
		return getPrefs(context).getLong(KEY_NOW, -1);
	}

	private long getExpirationTime(Context context) {
		return getPrefs(context).getLong(KEY_EXPIRE, -1);
	}

	private SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(getStorageFile(), 0);
	}
	
	protected synchronized String read(Context context, String key){
		return getPrefs(context).getString(key, null);
	}
	
	protected synchronized void write(Context context, String key, String value){
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	protected abstract String getStorageFile();
}
