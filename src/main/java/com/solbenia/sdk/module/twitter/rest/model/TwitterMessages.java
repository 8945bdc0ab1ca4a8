/*
 * Wraps an array of TwitterMessage objects; getMessages returns the field itself, which is null
 * unless assigned.
 */
package com.solbenia.sdk.module.twitter.rest.model;

import com.solbenia.sdk.module.twitter.model.TwitterMessage;

public class TwitterMessages {

	private TwitterMessage[] messages;

	public TwitterMessage[] getMessages() {
		return messages;
	}	
}
