package com.solbenia.rest.model.facebook;

/**
 * The friends of the signed-in Facebook user.
 */
public class FacebookFriends {

	private FacebookItem[] friends;

	public FacebookFriends() {
	}

	public FacebookItem[] getFriends() {
		return friends;
	}

}
