/*
 * Background task that exchanges an OAuth 2 code for a token. doInBackground builds the GET URL
 * from the code, the hashed email and the encoded redirect URI, then fetches it through
 * JsonFetcher. onPostExecute runs on the main thread, sorts the reply into success or failure and
 * calls the listener. Parameters arrive as a two-element array, code then email, as
 * OAuth2Activity.getAuthToken passes them.
 */
package com.solbenia.commons.oauth;

import android.os.AsyncTask;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.Md5Hasher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieves the OAuth 2 token
 * 
 * <ul>
 *  <li>Method: get</li>
 *  <li>Parameters: 
 *  <ul>
 *   <li>code</li>
 *   <li>user (hashed user email)</li>
 *   <li>redirect_uri (url encoded redirect uri)</li>
 *  </ul> 
 * </li>
 * </ul>
 */
public class OAuth2TokenTask extends AsyncTask<String, Void, JSONObject> {

	private String mBaseUrl;
	private OAuth2TokenListener mOnTokenRequestCallback;
	final OAuth2Activity activity;

	public OAuth2TokenTask(OAuth2Activity activity, String baseUrl, OAuth2TokenListener onTokenRequestCompletedCallback) {
		this.activity = activity;
		mBaseUrl = baseUrl;
		mOnTokenRequestCallback = onTokenRequestCompletedCallback;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		String code = params[0];
		String email = params[1];

		// Build Url to get Token
		String url = buildGetTokenUrl(code, email);

		// A null URL, which comes from a failed encoding, skips the request; the resulting null
		// then goes to the failure callback.
		JSONObject json = url!=null?JsonFetcher.getJsonFromUrl(url, activity.getLogTag()):null;
		
		return json;
	}

	/**
	 * The code and the redirect URI are URL-encoded. Example: base B
	 * and code abc give B?code=abc&user=<MD5 of email>&redirect_uri=<encoded redirect URI>.
	 */
	private String buildGetTokenUrl(String code, String email) {
		
		String encodedRedirectUri;
		String url;
		try {
			encodedRedirectUri = URLEncoder.encode(activity.getRedirectUri(), "utf-8");
			StringBuffer urlBuffer = new StringBuffer(mBaseUrl);
			// String.valueOf turns a null code into the text null, so the request is still sent.
			urlBuffer.append("?code=").append(URLEncoder.encode(String.valueOf(code), "utf-8"));
			urlBuffer.append("&user=").append(Md5Hasher.compute(email));
			urlBuffer.append("&redirect_uri=").append(encodedRedirectUri);
			url = urlBuffer.toString();
			return url;
		} catch (UnsupportedEncodingException e) {
			SolbeniaLog.error(activity.getLogTag(), e.getMessage(),e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		SolbeniaLog.info(activity.getLogTag(),result!=null?result.toString():"null");
		// With no listener, the result is only logged. Success needs a status field equal to
		// success; a missing or different status, a JSONException or a null reply all count as
		// failure.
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
