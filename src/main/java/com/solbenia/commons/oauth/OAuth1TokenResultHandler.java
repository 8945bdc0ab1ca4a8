/*
 * Ends the OAuth 1 activity once the token request finishes. Success passes the JSON to
 * onTokenReceived and sets RESULT_OK before finishing. Failure shows a short toast and finishes
 * without setting a result.
 */
package com.solbenia.commons.oauth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

class OAuth1TokenResultHandler implements OAuth1TokenListener {

	OAuth1TokenResultHandler(OAuth1Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	final OAuth1Activity activity;
	final Context context;

	@Override
	public void onTokenRequestSuccess(JSONObject result) {
		Log.d(activity.getLogTag(),"Success... Calling onTokenReceived");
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
