/*
 * Retweets a status through the Twitter REST client without blocking the rule engine. invoke takes
 * the required TWEET status and encodes its id as {"status_id": id}. It passes that string to a
 * new thread running retweet, which adds the stored OAuth token and secret as headers next to the
 * JSON and posts the request. Success and failure are only logged, and invoke returns an empty
 * result before the request completes.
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

class PE_Retweet extends Performer {
	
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
		ui_setTitleResource(ResourceIds.mod_twitter_com_p_retweet);
		ui_setIconResource_Normal(DrawableResourceIds.mod_twitter_com_p_retweet_normal);
		ui_setParameterTitleResource("TWEET", ResourceIds.mod_twitter_com_p_retweet_par_status_title);
	}

	@Override
	protected Map<String, Object> invoke(String perf_id, Map<String, Object> invokeParams) {
		final TwitterStatus tweet = (TwitterStatus) invokeParams.get("TWEET");
		// With a status id of 7, for example, the body sent is {"status_id":7}.
		JSONObject json = new JSONObject();
		try {
			json.put("status_id", tweet.getId());
		} catch (JSONException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}
		final String jsonstring = json.toString();
		// The post runs on its own thread, which is neither kept nor joined, so its result never
		// reaches the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				retweet(jsonstring);
			}
		}).start();
		return new HashMap<String, Object>();
	}
	
	final void retweet(String json) {
		String token = TwitterStorage.getInstance().getToken(getContext());
		HashMap<String, String> headers = new HashMap<String, String>();
		// The token, its secret and the JSON body share one header map, the same layout the
		// favorite and reply performers use.
		headers.put("oauth_token", token);
		headers.put("oauth_token_secret", TwitterStorage.getInstance().getSecret(getContext()));
		headers.put("json", json);
		try {
			TwitterRESTClient.getInstance().postTwitterRetweet(getContext(), headers, false, new JsonPostCallback() {
				@Override
				public void onSuccess(JSONObject response) {
					SolbeniaLog.info("Twitter","status successfully updated");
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
