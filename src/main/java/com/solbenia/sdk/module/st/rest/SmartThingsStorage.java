/*
 * Process-wide TokenStore singleton for the SmartThings token and its expiration, kept under the
 * storage name "solbenia.st"; the private constructor forces access through getInstance.
 */
package com.solbenia.sdk.module.st.rest;

import com.solbenia.commons.oauth.TokenStore;

public class SmartThingsStorage extends TokenStore {

	private static SmartThingsStorage instance;

	public static synchronized SmartThingsStorage getInstance() {
		if (instance == null) {
			instance = new SmartThingsStorage();
		}

		return instance;
	}

	private SmartThingsStorage() { }

	@Override
	protected String getStorageFile() {
		return "solbenia.st";
	}
}
