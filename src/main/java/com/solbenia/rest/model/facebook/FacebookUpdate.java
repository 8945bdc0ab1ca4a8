package com.solbenia.rest.model.facebook;

/**
 * One status update; timestamp is ISO 8601.
 */
public class FacebookUpdate {

	private String status;
	private String timestamp;

	public FacebookUpdate() {
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getStatus() {
		return status;
	}

}
