package com.solbenia.ui.admin.module.jawbone;

import com.solbenia.commons.oauth.TokenStore;

/**
 * Token store for Jawbone, kept as one shared instance and persisted in its own file.
 */
public class JawboneStorage extends TokenStore {

	private static JawboneStorage instance;

	public static synchronized JawboneStorage getInstance() {
		if (instance == null) {
			instance = new JawboneStorage();
		}
		return instance;
	}

	private JawboneStorage() { }

	@Override
	protected String getStorageFile() {
		return "solbenia.jawbone";
	}
}
