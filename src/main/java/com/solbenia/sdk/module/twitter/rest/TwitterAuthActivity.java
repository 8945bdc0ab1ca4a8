/*
 * Twitter OAuth 1 sign-in activity that fills in the hooks of OAuth1Activity. It builds the
 * redirect URI from a server base plus "/twitter/sign_in", asks TwitterRESTClient for a request
 * token, passes the "oauth_token" string from the reply's "token" object to the listener, and
 * builds the authorize URL from that token. When the access token arrives, Gson parses it into
 * TokenWrapper. TwitterStorage then keeps the token through setToken, and the secret, user id and
 * screen name as named entries.
 */
package com.solbenia.sdk.module.twitter.rest;

import android.util.Log;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.oauth.OAuth1Activity;
import com.solbenia.commons.oauth.TokenRequestCompletedListener;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.module.twitter.model.RequestToken;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterAuthActivity extends OAuth1Activity {

	public static final int TWITTER_AUTH_CODE = 1985;
	private static final String REDIRECT_URI_RELATIVE_PATH = "/twitter/sign_in";
	public static final String SERVER_PROPERTY = "solbenia.twitter.server";

	public static final String SHARE_TAG_PARAM = "tag";
	@Override
	protected String getRedirectUri() {
		StringBuffer sb = new StringBuffer();
		// the system property, when set, points the sign-in at another server, e.g. a local one
		sb.append(System.getProperty(SERVER_PROPERTY, "https://server.example/app"));
		sb.append(REDIRECT_URI_RELATIVE_PATH);
		return sb.toString();
	}

	@Override
	protected String getLogTag() {
		return "Twitter";
	}

	@Override
	protected String getOAuthUri(String token) {
		StringBuffer sb = new StringBuffer();
		sb.append("https://api.twitter.com");
		sb.append("/oauth/authorize");
		sb.append("?").append("oauth_token=").append(token);
		return sb.toString();
	}

	@Override
	protected void getRequestToken(final TokenRequestCompletedListener listener) {
		Log.d(getLogTag(), "getting request Token...");
		try {
			TwitterRESTClient.getInstance().getTwitterAuthToken(getApplicationContext(), true,
					new ResponseCallback<RequestToken>() {
						
						// The typed callback is left empty; the token is read from the raw JSON
						// overload below.
						@Override
						public void onSuccess(RequestToken obj) {
						}
						@Override
						public void onSuccess(JSONObject object) {
							JSONObject token;
							try {
								// With a null listener the reply is ignored.
								if (listener != null) {
									token = object.getJSONObject("token");
									// Only a JSONException, such as a missing "token" object, is
									// caught and logged, and the listener is then not called.
									listener.onTokenRequestCompleted((String) token.get("oauth_token"));
								}
							} catch (JSONException e) {
								SolbeniaLog.error("Twitter", e.getMessage(), e);
							}
						}

						@Override
						public void onFailure(String message, Exception exception) {
							// A failure is only logged, and the listener is never called.
							SolbeniaLog.error("Twitter", message, exception);
						}
					});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}

	}

	@Override
	protected void onErrorReceived(String errorType, String errorDescription) {
		
	}

	@Override
	protected void onTokenReceived(JSONObject token) {
		SolbeniaLog.info(getLogTag(), "Token received...");
		Gson gson = new Gson();
		// Keys missing from the JSON leave their field null, and that null is then handed to
		// storage.
		TokenWrapper tw = gson.fromJson(token.toString(), TokenWrapper.class);
		TwitterStorage.getInstance().setToken(this, tw.oauth_token);
		TwitterStorage.getInstance().write(this, "oauth_token_secret", tw.oauth_token_secret);
		TwitterStorage.getInstance().write(this, "user_id", tw.user_id);
		TwitterStorage.getInstance().write(this, "screen_name", tw.screen_name);
	}
}
