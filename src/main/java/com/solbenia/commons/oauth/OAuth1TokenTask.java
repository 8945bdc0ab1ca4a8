package com.solbenia.commons.oauth;

import android.net.Uri;
import android.os.AsyncTask;

import com.solbenia.commons.SolbeniaLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieves the OAuth 1 token
 * 
 * <ul>
 *  <li>Method: get</li>
 *  <li>Parameters: 
 *  <ul>
 *   <li>oauth_token</li>
 *   <li>oauth_verifier</li>
 *  </ul> 
 * </li>
 * </ul>
 */
public class OAuth1TokenTask extends AsyncTask<String, Void, JSONObject> {

	private String mBaseUrl;
	private OAuth1TokenListener mOnTokenRequestCallback;
	final OAuth1Activity activity;

	public OAuth1TokenTask(OAuth1Activity activity, String baseUrl, OAuth1TokenListener onTokenRequestCompletedCallback) {
		this.activity = activity;
		mBaseUrl = baseUrl;
		mOnTokenRequestCallback = onTokenRequestCompletedCallback;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		// params must hold the token, then the verifier. Fewer than two entries throw
		// ArrayIndexOutOfBoundsException.
		String token = params[0];
		String verifier = params[1];
		
		SolbeniaLog.info(activity.getLogTag(),"Requesting token with verifier");
		
		// Build Url to get Token
		String urlString = mBaseUrl + "?oauth_token=" + Uri.encode(token) + "&oauth_verifier=" + Uri.encode(verifier);

		// Both values are encoded before being appended, and a null one becomes the text "null" in the query.
		JSONObject json = JsonFetcher.getJsonFromUrl(urlString, activity.getLogTag());
		return json;
	}

	/**
	 * Success needs a "status" key equal to "success". A missing or different status, a
	 * JSONException, or a null result from a failed fetch goes to onTokenRequestFailure. Nothing
	 * is reported when no callback is set.
	 */
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		SolbeniaLog.info(activity.getLogTag(),result!=null?result.toString():"null");
		if (mOnTokenRequestCallback != null) {
			if (result != null) {
				try {
					if (result.has("status") && result.getString("status").equals("success")) {
						mOnTokenRequestCallback.onTokenRequestSuccess(result);
					} else {
						mOnTokenRequestCallback.onTokenRequestFailure(result);
					}
				} catch (JSONException e) {
					mOnTokenRequestCallback.onTokenRequestFailure(result);
				}
			} else {
				mOnTokenRequestCallback.onTokenRequestFailure(result);
			}
		}
	}
}
