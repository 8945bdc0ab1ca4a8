/*
 * OAuth2 login for SmartThings built on OAuth2Activity: it supplies the authorize URI and a
 * redirect URI under the REST host, and stores the token returned by the flow. onTokenReceived
 * maps the token JSON through Gson and saves the token and its expiration in SmartThingsStorage,
 * where the editor and the device list read it.
 */
package com.solbenia.sdk.module.st.rest;

import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.oauth.AuthCodeListener;
import com.solbenia.commons.oauth.OAuth2Activity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SmartThingsAuthActivity extends OAuth2Activity {

	private class TokenWrapper {
		
		@SerializedName("token")
		public String token;
		
		@SerializedName("expiration")
		public String expire;
	}

	public static final int CODE_LOGIN 					= 1324;

	private static final String CLIENT_ID 				= "YOUR_SMARTTHINGS_CLIENT_ID";

	private static final String REDIRECT_URI_RELATIVE_PATH = "/st";

	
	@Override
	protected String getLogTag() {
		return "SmartThings";
	}

	@Override
	protected String getRedirectUri() {
		// Built from the same host the REST client calls, and sent URL-encoded inside getOAuthUri.
		return SmartThingsRESTClient.getInstance().getHost() + REDIRECT_URI_RELATIVE_PATH;
	}

	@Override
	protected void onErrorReceived(String error, String description) {
		Toast.makeText(this, description, Toast.LENGTH_SHORT).show();		
	}

	@Override
	protected void onTokenReceived(JSONObject json) {
		// The expiration is parsed with Long.parseLong, which throws if the field is missing or
		// not numeric, after the token has already been saved.
		TokenWrapper token = new Gson().fromJson(json.toString(), TokenWrapper.class);
		SmartThingsStorage.getInstance().setToken(this, token.token);
		SmartThingsStorage.getInstance().setExpirationTime(this, Long.parseLong(token.expire));
	}

	@Override
	protected String getOAuthUri() {
		StringBuffer uri = new StringBuffer();
		try {
			String encodeUri = URLEncoder.encode(getRedirectUri(), "utf-8");
			uri.append("https://graph.api.smartthings.com");
			uri.append("/oauth/authorize").append("?");
			uri.append("response_type=").append("code").append("&");
			uri.append("client_id=").append(CLIENT_ID).append("&");
			uri.append("scope=").append("app").append("&");
			uri.append("redirect_uri=").append(encodeUri);

		}
		catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this is not expected to run; if it did,
			// nothing has been appended yet and an empty URI is returned.
			SolbeniaLog.error(this.getLogTag(), e.getMessage(), e);
		}
		return uri.toString();
	}

	@Override
	protected AuthCodeListener getOnCodeReceivedHandler() {
		return null;
	}


	
	@Override
	protected String getUserEmail() {
		return SmartThingsRESTClient.getInstance().getEmail();
	}
}
