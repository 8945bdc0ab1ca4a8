/*
 * Posts a reply or mention to Twitter from three parameters: USERID and TEXT, which are required,
 * and an optional IN-REPLY-TO status. invoke captures them and starts a thread that calls reply,
 * passing the status id, or null when no status was given. reply builds the status text by
 * prefixing the user id with "@" when needed. It wraps that text and the reply target in JSON,
 * then posts it with the stored OAuth token pair as headers and logs the result. The USERID
 * parameter gets MentionedAlternativeEditor, and the other parameters use the base editor.
 */
package com.solbenia.sdk.module.twitter;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.twitter.editors.MentionedAlternativeEditor;
import com.solbenia.sdk.module.twitter.model.TwitterStatus;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PE_Reply extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("USERID", "CORE", "STRING", true);
		declareParameter("TEXT", "CORE", "STRING", true);
		declareParameter("IN-REPLY-TO", "TWITTER", "STATUS", false);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_twitter_com_p_reply);
		ui_setIconResource_Normal(DrawableResourceIds.mod_twitter_com_p_reply_normal);
		ui_setParameterTitleResource("USERID",ResourceIds.mod_twitter_com_p_reply_par_userid_title);
		ui_setParameterTitleResource("TEXT",ResourceIds.mod_twitter_com_p_reply_par_text_title);
		ui_setParameterTitleResource("IN-REPLY-TO",ResourceIds.mod_twitter_com_p_reply_par_in_reply_to_title);
		// Supplies a separate label resource for the case where IN-REPLY-TO is left empty.
		ui_setParameterLabelIfNullResource("IN-REPLY-TO",ResourceIds.mod_twitter_com_p_reply_par_in_reply_to_title_ifnull);
	}

	@Override
	protected Map<String, Object> invoke(String perf_id, Map<String, Object> invokeParams) {
		final String userId = (String) invokeParams.get("USERID");
		final String text = (String) invokeParams.get("TEXT");
		final TwitterStatus inReplyTo = (TwitterStatus) invokeParams.get("IN-REPLY-TO");
		// Parameters are read on the invoking thread and only their values cross into the new
		// thread; invoke returns an empty map before the post is sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (inReplyTo != null) {
					reply(userId, text, inReplyTo.getId());
				}
				else {
					reply (userId, text, null);
				}
			}
		}).start();
		return new HashMap<String, Object>();
	}
	/**
	 * Reply a tweet directly 
	 * @param userid : the user id who mentioned to
	 * @param text : the text status
	 * @param inReplyToId : the id status reply to if any
	 */
	final void reply(String userid, String text, Long inReplyToId) {
		// userid must be non-null. Trimming happens before the "@" test, so both " @bob " and
		// "bob" yield "@bob".
		userid = userid.trim();
		StringBuilder statustextbuilder = new StringBuilder();
		if (!userid.startsWith("@")) statustextbuilder.append("@");
		// For example, userid "bob" and text "hi" give the status "@bob hi".
		statustextbuilder.append(userid+" ").append(text);
		JSONObject json = new JSONObject();
		try {
			json.put("status", statustextbuilder.toString());
			if (inReplyToId != null) {
				// The id is sent as a string; without a target the string "0" is sent instead of
				// leaving the field out.
				json.put("in_reply_to_status_id", inReplyToId.toString());
			}
			else {
				json.put("in_reply_to_status_id", "0");
			}
		} catch (JSONException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}
		String jsonstring = json.toString();
		// The headers follow the same layout as PE_Favorite and PE_Retweet: the token, its secret,
		// and the JSON body under "json".
		String token = TwitterStorage.getInstance().getToken(getContext());
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("oauth_token", token);
		headers.put("oauth_token_secret", TwitterStorage.getInstance().getSecret(getContext()));
		headers.put("json", jsonstring);
		try {
			TwitterRESTClient.getInstance().postTwitterStatus(getContext(), headers, false, new JsonPostCallback() {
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

	@Override
	public ParameterEditor ui_createEditorForParameter(String param) {
		// Only USERID gets a custom editor; TEXT and IN-REPLY-TO fall through to the base class.
		if (param.equals("USERID")) return new MentionedAlternativeEditor();
		return super.ui_createEditorForParameter(param);
	}
}
