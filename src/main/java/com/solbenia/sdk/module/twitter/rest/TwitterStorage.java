package com.solbenia.sdk.module.twitter.rest;

import android.content.Context;

import com.solbenia.commons.oauth.TokenStore;

/**
 * Singleton TokenStore for the Twitter credentials and profile keys.
 */
public class TwitterStorage extends TokenStore {
	
	private static TwitterStorage instance;
	
	public static synchronized TwitterStorage getInstance() {
		if (instance == null) {
			instance = new TwitterStorage();
		}
		return instance;
	}

	private TwitterStorage() { }
	
	/**
	 * Overridden only to add synchronization on this instance, so writes and reads through it do
	 * not interleave.
	 */
	@Override
	protected synchronized void write(Context context, String key, String value) {
		super.write(context, key, value);
	}
	
	@Override
	protected synchronized String read(Context context, String key) {
		return super.read(context, key);
	}

	/**
	 * Lettura della chiave segreta memorizzata
	 * @param context Contesto
	 * @return chiave segreta dell'utente 
	 */
	public String getSecret(Context context) {
		return read(context, "oauth_token_secret");
	}
	
	/**
	 * Lettura della userId del profilo memorizzato
	 * @param context Contesto
	 * @return userId dell'utente 
	 */
	public String getUserId(Context context) {
		return read(context, "user_id");
	}
	
	/**
	 * Lettura dello screenName del profilo memorizzato
	 * @param context Contesto
	 * @return screenName dell'utente 
	 */
	public String getScreenName(Context context) {
		return read(context, "screen_name");
	}

	@Override
	protected String getStorageFile() {
		// Storage name for this store. Changing it means values saved under the old name are not
		// found.
		return "solbenia.twitter";
	}
	

}
