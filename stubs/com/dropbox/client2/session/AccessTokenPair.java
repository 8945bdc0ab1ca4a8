// Stands in for the Dropbox core API (com.dropbox.client2) OAuth1 access token and secret.

package com.dropbox.client2.session;

public class AccessTokenPair {
	public final String key;
	public final String secret;

	public AccessTokenPair(String key, String secret) {
		this.key = key;
		this.secret = secret;
	}
}
