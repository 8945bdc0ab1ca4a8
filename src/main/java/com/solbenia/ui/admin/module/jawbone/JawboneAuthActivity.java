package com.solbenia.ui.admin.module.jawbone;

import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.oauth.AuthCodeListener;
import com.solbenia.commons.oauth.OAuth2Activity;
import com.solbenia.rest.RestClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * OAuth2 login for Jawbone; the app's server exchanges the code and this stores the token it
 * returns in JawboneStorage.
 */
public class JawboneAuthActivity extends OAuth2Activity {

	private static final String CLIENT_ID = "YOUR_JAWBONE_CLIENT_ID";

	private static final String REDIRECT_URI_RELATIVE_PATH = "/jawbone";

	@Override
	protected String getLogTag() {
		return "Jawbone";
	}

	@Override
	protected String getRedirectUri() {
		return RestClient.getInstance().getHost() + REDIRECT_URI_RELATIVE_PATH;
	}

	@Override
	protected void onErrorReceived(String error, String description) {
		Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onTokenReceived(JSONObject json) {
		JawboneStorage.getInstance().setToken(this, json.optString("token", null));
	}

	@Override
	protected String getOAuthUri() {
		StringBuffer uri = new StringBuffer();
		try {
			uri.append("https://jawbone.com/auth/oauth2/auth?");
			uri.append("response_type=code&");
			uri.append("client_id=").append(CLIENT_ID).append("&");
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
		return RestClient.getInstance().getEmail();
	}
}
