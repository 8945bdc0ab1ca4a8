/*
 * Receives the backend's reply to the Google registration and forwards the returned user, or the
 * error tagged with the account name, to the flow's AuthCallback.
 */
package com.solbenia.auth;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.User;

import org.json.JSONException;
import org.json.JSONObject;

class GoogleRegisterCallback implements ResponseCallback {
	
	final GoogleTokenCallback tokenCallback;
	
	GoogleRegisterCallback(GoogleTokenCallback tokenCallback) {
		this.tokenCallback = tokenCallback;
	}

	public void handleUser(User user) {
		// the parsed user model is not used
	}

	@Override
	public void onSuccess(JSONObject response) {
		// When the flow has no AuthCallback, a success reply is dropped without being parsed.
		if (tokenCallback.flow.getCallback() != null) {
			try {
				if (response.has("user")) {
					JSONObject user = response.getJSONObject("user");
					tokenCallback.flow.getCallback().onUserReceived(user);
				}
			} catch (JSONException e) {
				SolbeniaLog.error("Auth", e.getMessage(), e);
				// A malformed "user" field is reported with the account name as the step.
				tokenCallback.flow.getCallback().onError(tokenCallback.account.name, e.getMessage(), new Exception(e));
			}
		}
	}

	@Override
	public void onSuccess(Object response) {
		handleUser((User) response);
	}

	@Override
	public void onFailure(String responseBody, Exception error) {
		// Unlike the Facebook path, a failure here closes no screen and signs nothing out.
		if (tokenCallback.flow.getCallback() != null) tokenCallback.flow.getCallback().onError(tokenCallback.account.name, error.getMessage(), new Exception(error));
	}
	
}
