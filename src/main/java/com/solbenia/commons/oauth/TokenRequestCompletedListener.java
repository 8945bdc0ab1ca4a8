/*
 * Callback that receives the request token once it has been obtained.
 */
package com.solbenia.commons.oauth;

public interface TokenRequestCompletedListener {
	public void onTokenRequestCompleted(String oauthToken);
}
