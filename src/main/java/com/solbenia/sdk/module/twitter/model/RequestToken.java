/*
 * Serializable holder for the three parts of an OAuth 1 request-token reply: the token, its secret
 * and the callback-confirmed flag, all kept as strings behind plain getters and setters.
 */
package com.solbenia.sdk.module.twitter.model;

import java.io.Serializable;

public class RequestToken implements Serializable {

	private String oauth_token;
	private String oauth_token_secret;
	private String oauth_callback_confirmed;

	public String getToken() {
		return oauth_token;
	}

	public String getTokenSecret() {
		return oauth_token_secret;
	}

	public String getCallbackConfirmed() {
		return oauth_callback_confirmed;
	}

	public void setToken(String token) {
		this.oauth_token = token;
	}

	public void setTokenSecret(String tokenSecret) {
		this.oauth_token_secret = tokenSecret;
	}

	public void setCallbackConfirmed(String callbackConfirmed) {
		this.oauth_callback_confirmed = callbackConfirmed;
	}

}
