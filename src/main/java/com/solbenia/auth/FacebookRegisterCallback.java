/*
 * Receives the backend's reply to the Facebook registration and passes the returned user, or the
 * error, to the login screen's AuthCallback.
 */
package com.solbenia.auth;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.User;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookRegisterCallback implements ResponseCallback {
	
	final FacebookLoginCallback callback;
	
	FacebookRegisterCallback(FacebookLoginCallback callback) {
		this.callback = callback;
	}

	public void handleUser(User user) {
		// the parsed user model is not used
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// A reply without a "user" field triggers no callback and leaves the screen open.
			if (response.has("user")) {
				JSONObject user = response.getJSONObject("user");
				if (callback.loginActivity.getAuthCallback() != null) callback.loginActivity.getAuthCallback().onUserReceived(user);
			}
		} catch (JSONException e) {
			this.onFailure(e.getMessage(), e);
			callback.loginActivity.finish();
		}
	}

	@Override
	public void onSuccess(Object response) {
		// The parsed reply is cast to User and handed to handleUser, which ignores it.
		handleUser((User) response);
	}

	@Override
	public void onFailure(String responseBody, Exception error) {
		SolbeniaLog.error("Auth", error.getMessage(), error);
		if (callback.loginActivity.getAuthCallback() != null) callback.loginActivity.getAuthCallback().onError("", error.getMessage(), new Exception(error));
		// logout
		LoginManager.getInstance().logOut();
		callback.loginActivity.finish();
	}
	
}
