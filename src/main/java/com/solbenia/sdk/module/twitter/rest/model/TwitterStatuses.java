/*
 * Wraps an array of TwitterStatus objects; getStatuses returns the field itself, which is null
 * unless assigned.
 */
package com.solbenia.sdk.module.twitter.rest.model;

import com.solbenia.sdk.module.twitter.model.TwitterStatus;

public class TwitterStatuses {

	private TwitterStatus[] statuses;

	public TwitterStatus[] getStatuses() {
		return statuses;
	}	
}
