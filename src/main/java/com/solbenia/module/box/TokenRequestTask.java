package com.solbenia.module.box;

import android.os.AsyncTask;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.module.box.BoxClient;
import com.solbenia.sdk.module.box.rest.RESTAccessException;
import com.solbenia.sdk.module.box.rest.RESTClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchanges the authorization code of the Box sign-in for an access and a refresh token, saves
 * them and closes the activity. Without tokens in the reply the activity just closes.
 */
class TokenRequestTask extends AsyncTask<String, Void, JSONObject> {

	private static final String LOG_TAG = "BoxAuth";

	private final BoxAuthActivity activity;

	TokenRequestTask(BoxAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "authorization_code"));
		params.add(new BasicNameValuePair("code", code[0]));
		params.add(new BasicNameValuePair("client_id", "YOUR_BOX_CLIENT_ID"));
		params.add(new BasicNameValuePair("client_secret", "YOUR_BOX_CLIENT_SECRET"));
		try {
			return (JSONObject) RESTClient.getInstance().post(BoxClient.baseUrl("www") + "/api/oauth2/token", params, new Header[0]);
		} catch (RESTAccessException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		try {
			if (json != null) {
				BoxAuthActivity.saveTokens(activity, json.getString("access_token"), json.getString("refresh_token"));
				return;
			}
		} catch (JSONException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		activity.finish();
	}
}
