/*
 * Receives each step of a sign-in flow: chosen account, provider token, server user, and errors.
 */
package com.solbenia.auth;

import org.json.JSONObject;

public interface AuthCallback {
	public void onAccountSelected(String accountName);
	
	public void onTokenReceived(String token);
	
	public void onUserReceived(JSONObject user);
	
	public void onError(String step, String message, Exception e);
}
