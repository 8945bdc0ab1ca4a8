package com.solbenia.rest.model.facebook;

/**
 * Status updates of a profile, newest first.
 */
public class FacebookUpdates {

	private FacebookUpdate[] updates;

	public FacebookUpdates() {
	}

	public FacebookUpdate[] getUpdates() {
		return updates;
	}

}
