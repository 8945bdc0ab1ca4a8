/*
 * Receives the parsed JSON reply of an OAuth 1 token request.
 */
package com.solbenia.commons.oauth;

import org.json.JSONObject;

public interface OAuth1TokenListener {

	public void onTokenRequestSuccess(JSONObject result);
	
	public void onTokenRequestFailure(JSONObject result);
	
}
