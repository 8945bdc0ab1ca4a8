/*
 * Finishes the OAuth 2 activity after the token request. Success hands the JSON to onTokenReceived
 * and sets RESULT_OK first. Failure shows a short toast and leaves the result unset.
 */
package com.solbenia.commons.oauth;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

class OAuth2TokenResultHandler implements OAuth2TokenListener {

	OAuth2TokenResultHandler(OAuth2Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	final OAuth2Activity activity;
	final Context context;

	@Override
	public void onTokenRequestSuccess(JSONObject result) {
		activity.onTokenReceived(result);
		activity.setResult(Activity.RESULT_OK);
		activity.cancelActivity();
	}

	@Override
	public void onTokenRequestFailure(JSONObject result) {
		Toast.makeText(context, "fail", Toast.LENGTH_SHORT).show();
		activity.cancelActivity();
	}
}
