/*
 * Handles the outcome of the Facebook login. Cancel and errors end the login screen. Success
 * passes the access token to the backend for registration, and the reply goes to
 * FacebookRegisterCallback.
 */
package com.solbenia.auth;

import android.app.Activity;
import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.RestClient;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
	final FacebookLoginActivity loginActivity;
	private Activity activity;
	public FacebookLoginCallback(FacebookLoginActivity loginActivity, Activity activity) {
		this.loginActivity = loginActivity;
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResult result) {
		handleResult(result);
	}

	@Override
	public void onCancel() {
		SolbeniaLog.info("Facebook.Auth", "cancelled by user");
		loginActivity.finish();
	}

	@Override
	public void onError(FacebookException ex) {
		// Errors are shown to the user as a short toast and logged before the screen closes.
		Toast.makeText(loginActivity, ex.getMessage(), Toast.LENGTH_SHORT).show();
		SolbeniaLog.error("Facebook.Auth", ex.getMessage(), ex);
		loginActivity.finish();
	}

	public void handleResult(LoginResult result) {
		String token = result.getAccessToken().getToken();
		
		try {
			// Registers the user with the backend under the "facebook" provider, using the
			// Facebook access token.
			RestClient.getInstance().registerUser(activity, "facebook", token, new FacebookRegisterCallback(this));
		} catch (Exception e) {
			SolbeniaLog.error("Auth", e.getMessage(), e);
			// A failure while starting the request is reported with an empty step, and the screen
			// stays open.
			if (loginActivity.getAuthCallback() != null) loginActivity.getAuthCallback().onError("", "Error executing auth flow", e);
		}

	}

}
