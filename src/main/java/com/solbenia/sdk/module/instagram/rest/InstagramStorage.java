package com.solbenia.sdk.module.instagram.rest;

import android.content.Context;

import com.solbenia.commons.oauth.TokenStore;

/**
 * Token store for Instagram: the token, and the id and username of the signed-in account.
 */
public class InstagramStorage extends TokenStore {

	private static InstagramStorage instance;

	public static synchronized InstagramStorage getInstance() {
		if (instance == null) {
			instance = new InstagramStorage();
		}
		return instance;
	}

	private InstagramStorage() { }

	public String getId(Context context) {
		return read(context, "id");
	}

	public String getUsername(Context context) {
		return read(context, "username");
	}

	void setAccount(Context context, String id, String username) {
		write(context, "id", id);
		write(context, "username", username);
	}

	@Override
	protected String getStorageFile() {
		return "solbenia.instagram";
	}
}
