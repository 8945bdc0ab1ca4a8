package com.solbenia.rest.model.facebook;

/**
 * A status update to post on Facebook.
 */
public class FacebookStatusPost {

	private String message;
	private String token;

	public FacebookStatusPost() {
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
