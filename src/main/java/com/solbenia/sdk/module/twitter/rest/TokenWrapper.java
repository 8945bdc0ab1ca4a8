/*
 * Gson target for the access-token JSON. Each field reads the key of the same name, and the
 * private constructor leaves creation to Gson.
 */
package com.solbenia.sdk.module.twitter.rest;

import com.google.gson.annotations.SerializedName;

class TokenWrapper {

	@SerializedName("oauth_token")
	public String oauth_token;
	@SerializedName("oauth_token_secret")
	public String oauth_token_secret;
	@SerializedName("user_id")
	public String user_id;
	@SerializedName("screen_name")
	public String screen_name;
	
	private TokenWrapper(){};
	
}
