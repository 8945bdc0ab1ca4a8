/*
 * Marks a tweet as a favorite through the Twitter REST client without blocking the rule engine.
 * invoke reads the required TWEET status and puts its id into a small JSON body under "status_id".
 * It hands that string to a new thread, where favorite builds request headers from the stored
 * OAuth token pair plus the JSON and posts them, logging success or failure. invoke returns an
 * empty result at once, so the outcome is seen only in the log.
 */
package com.solbenia.sdk.module.twitter;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.twitter.model.TwitterStatus;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PE_Favorite extends Performer {
	
	@Override
	protected void declareParameters() {
		declareParameter("TWEET", "TWITTER", "STATUS", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_twitter_com_p_favorite);
		ui_setIconResource_Normal(DrawableResourceIds.mod_twitter_com_p_favorite_normal);
		ui_setParameterTitleResource("TWEET", ResourceIds.mod_twitter_com_p_favorite_par_status_title);
	}

	@Override
	protected Map<String, Object> invoke(String perf_id, Map<String, Object> invokeParams) {
		final TwitterStatus tweet = (TwitterStatus) invokeParams.get("TWEET");
		// For a status id of 42, for example, the body becomes {"status_id":42}.
		JSONObject json = new JSONObject();
		try {
			json.put("status_id", tweet.getId());
		} catch (JSONException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}
		final String jsonstring = json.toString();
		// The network call runs off the invoking thread; no reference to the thread is kept and
		// its result is not awaited.
		new Thread(new Runnable() {
			@Override
			public void run() {
				favorite(jsonstring);
			}
		}).start();
		return new HashMap<String, Object>();
	}
	
	final void favorite(String json) {
		String token = TwitterStorage.getInstance().getToken(getContext());
		HashMap<String, String> headers = new HashMap<String, String>();
		// The token, its secret and the JSON body all travel together as entries of one header map
		// handed to the client.
		headers.put("oauth_token", token);
		headers.put("oauth_token_secret", TwitterStorage.getInstance().getSecret(getContext()));
		headers.put("json", json);
		try {
			TwitterRESTClient.getInstance().postTwitterCreateFavorite(getContext(), headers, false, new JsonPostCallback() {
				@Override
				public void onSuccess(JSONObject response) {
					SolbeniaLog.info("Twitter","Favorite created");
				}
				
				@Override
				public void onFailure(String error, Exception exception) {
					SolbeniaLog.error("Twitter",error,exception);
				}
			});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}
	}
}
