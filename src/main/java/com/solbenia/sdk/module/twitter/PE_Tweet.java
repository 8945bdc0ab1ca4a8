/*
 * Posts a status update whose text is the rule's TEXT parameter. invoke wraps the text in a JSON
 * body. It then hands that body to updateStatus on a new thread, and updateStatus adds the stored
 * OAuth token and secret before sending through TwitterRESTClient. The outcome of the request is
 * only logged.
 */
package com.solbenia.sdk.module.twitter;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.core.editor.VT_String_Editor;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PE_Tweet extends Performer {

	@Override
	protected void declareParameters() {

		// TEXT is the only parameter, and invoke casts it straight to String.
		declareParameter("TEXT", "CORE", "STRING", true);

	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {

		ui_setVisible(true);

		ui_setTitleResource(ResourceIds.mod_twitter_com_p_tweet);

		ui_setIconResource_Normal(DrawableResourceIds.mod_twitter_com_p_tweet_normal);

		ui_setParameterTitleResource(
				"TEXT",
				ResourceIds.mod_twitter_com_p_tweet_par_text_title);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId,Map<String, Object> parameters) {

		String text = (String) parameters.get("TEXT");

		JSONObject json = new JSONObject();
		try {
			json.put("status", text);
			// Every tweet is sent with a reply id of "0".
			json.put("in_reply_to_status_id", "0");
		} catch (JSONException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}

		final String jsonString = json.toString();

		// The request runs off the caller's thread, so invoke returns before it finishes and its
		// result never reaches the rule.
		new Thread(new Runnable() {

			@Override
			public void run() {
				updateStatus(jsonString);
			}
		}).start();

		// An empty map means the action exports no variables.
		return new HashMap<String, Object>();
	}

	/**
	 * Sends the prepared JSON under the key "json" next to the stored credentials. If the HTTP
	 * client cannot be initialized, the error is logged and the tweet is dropped.
	 */
	final void updateStatus(String json) {
		String token = TwitterStorage.getInstance().getToken(getContext());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", token);
		params.put("oauth_token_secret",
				TwitterStorage.getInstance().getSecret(getContext()));
		params.put("json", json);
		try {
			TwitterRESTClient.getInstance().postTwitterStatus(getContext(),
					params, false, new JsonPostCallback() {

						@Override
						public void onSuccess(JSONObject result) {
							SolbeniaLog.info("Twitter", "status successfully updated");
						}

						@Override
						public void onFailure(String message, Exception exception) {
							SolbeniaLog.error("Twitter", message, exception);
						}
					});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		// Every parameter id gets a plain string editor.
		return new VT_String_Editor();
	}

}
