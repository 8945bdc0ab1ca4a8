package com.solbenia.sdk.module.instagram.rest;

import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.oauth.AuthCodeListener;
import com.solbenia.commons.oauth.OAuth2Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * OAuth2 login for Instagram; the app's server exchanges the code and this stores the token, id
 * and username it returns in InstagramStorage.
 */
public class InstagramAuthActivity extends OAuth2Activity {

	private static final String CLIENT_ID = "YOUR_INSTAGRAM_CLIENT_ID";

	private static final String REDIRECT_URI_RELATIVE_PATH = "/instagram";

	@Override
	protected String getLogTag() {
		return "Instagram";
	}

	@Override
	protected String getRedirectUri() {
		return InstagramRESTClient.getInstance().getHost() + REDIRECT_URI_RELATIVE_PATH;
	}

	@Override
	protected void onErrorReceived(String error, String description) {
		Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onTokenReceived(JSONObject json) {
		InstagramStorage storage = InstagramStorage.getInstance();
		storage.setToken(this, json.optString("token", null));
		storage.setAccount(this, json.optString("id", null), json.optString("username", null));
	}

	@Override
	protected String getOAuthUri() {
		StringBuffer uri = new StringBuffer();
		try {
			uri.append("https://api.instagram.com/oauth/authorize/?");
			uri.append("client_id=").append(CLIENT_ID).append("&");
			uri.append("response_type=code&");
			uri.append("redirect_uri=").append(URLEncoder.encode(getRedirectUri(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			SolbeniaLog.error(getLogTag(), e.getMessage(), e);
		}
		return uri.toString();
	}

	@Override
	protected AuthCodeListener getOnCodeReceivedHandler() {
		return null;
	}

	@Override
	protected String getUserEmail() {
		return InstagramRESTClient.getInstance().getEmail();
	}
}
