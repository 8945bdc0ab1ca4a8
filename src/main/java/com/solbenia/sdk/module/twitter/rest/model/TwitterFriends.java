/*
 * Wraps an array of TwitterFriend objects; getFriends returns the field itself, which is null
 * unless assigned.
 */
package com.solbenia.sdk.module.twitter.rest.model;

import com.solbenia.sdk.module.twitter.model.TwitterFriend;

public class TwitterFriends {
	
	private TwitterFriend[] friends;

	public TwitterFriend[] getFriends() {
		return friends;
	}
}
