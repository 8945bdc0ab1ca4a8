/*
 * Polls for statuses that match a user choice, an optional hashtag and an optional mention, and
 * fires the rule for each status that passes the optional TEXT-FILTER. Each firing exports the
 * screen name, display name, text and a TwitterStatus built from the id and text. onTimeout
 * snapshots the rule's since id, builds the query with buildParams and fetches through
 * getStatuses. It then stores the first returned status's id, so a rule's first poll only seeds
 * that id. sinceIds is shared by all rules and locked on its own monitor.
 */
package com.solbenia.sdk.module.twitter;

import android.util.Log;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.core.editor.TextFilter;
import com.solbenia.sdk.module.twitter.editors.HashTagAlternativeEditor;
import com.solbenia.sdk.module.twitter.editors.MentionedAlternativeEditor;
import com.solbenia.sdk.module.twitter.editors.UserIdAlternativeEditor;
import com.solbenia.sdk.module.twitter.model.TwitterStatus;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.module.twitter.rest.model.TwitterStatuses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TR_NewTweet extends AbstractAlarmTrigger {

	/**
	 * Holds the newest status id per rule, and each access in this class is made while holding the
	 * map's monitor.
	 */
	private HashMap<String, Long> sinceIds = new HashMap<String, Long>();
	private static final long REPEAT_INTERVAL = 600000;

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId, Map<String, Object> parameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void declareParameters() {
		// buildParams calls methods on USERID without a null check, while the other three
		// parameters are checked for null.
		declareParameter("USERID", "CORE", "STRING", true);
		declareParameter("HASHTAG", "CORE", "STRING", false);
		declareParameter("MENTIONED-USERID", "CORE", "STRING", false);
		declareParameter("TEXT-FILTER", "CORE", "TEXT-FILTER", false);
	}

	@Override
	protected void declareVariables() {
		declareVariable("USERID", "CORE", "STRING");
		declareVariable("USER-DISPLAYNAME", "CORE", "STRING");
		declareVariable("TEXT", "CORE", "STRING");
		declareVariable("TWEET", "TWITTER", "STATUS");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_twitter_com_c_new_tweet);
		ui_setIconResource_Normal(DrawableResourceIds.mod_twitter_com_c_new_tweet_normal);

		// Parameters

		ui_setParameterTitleResource(
				"USERID",
				ResourceIds.mod_twitter_com_c_new_tweet_par_userid_title);		
		ui_setParameterLabelIfNullResource(
				"USERID",
				ResourceIds.mod_twitter_com_c_new_tweet_par_userid_title_ifnull);

		ui_setParameterTitleResource(
				"HASHTAG",
				ResourceIds.mod_twitter_com_c_new_tweet_par_hashtag_title);
		ui_setParameterLabelIfNullResource(
				"HASHTAG",
				ResourceIds.mod_twitter_com_c_new_tweet_par_hashtag_title_ifnull);

		ui_setParameterTitleResource(
				"MENTIONED-USERID",
				ResourceIds.mod_twitter_com_c_new_tweet_par_mentioned_userid_title);		
		ui_setParameterLabelIfNullResource(
				"MENTIONED-USERID",
				ResourceIds.mod_twitter_com_c_new_tweet_par_mentioned_userid_title_ifnull);

		ui_setParameterTitleResource(
				"TEXT-FILTER",
				ResourceIds.mod_twitter_com_c_new_tweet_par_filter_title);
		ui_setParameterLabelIfNullResource(
				"TEXT-FILTER",
				ResourceIds.mod_twitter_com_c_new_tweet_par_filter_title_ifnull);

		// Variables

		ui_setVariableTitleResource(
				"USERID",
				ResourceIds.mod_twitter_com_c_new_tweet_var_userid_title);

		ui_setVariableTitleResource(
				"USER-DISPLAYNAME",
				ResourceIds.mod_twitter_com_c_new_tweet_var_user_displayname_title);

		ui_setVariableTitleResource(
				"TEXT",
				ResourceIds.mod_twitter_com_c_new_tweet_var_text_title);

		ui_setVariableTitleResource(
				"TWEET",
				ResourceIds.mod_twitter_com_c_new_tweet_var_tweet_title);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		// Each of the three text parameters gets its own alternative editor, and TEXT-FILTER or
		// any other id uses the base class editor.
		if (parameterId.equals("USERID")) {
			return new UserIdAlternativeEditor();
		} else if (parameterId.equals("HASHTAG")) {
			return new HashTagAlternativeEditor();
		}  else if (parameterId.equals("MENTIONED-USERID")) {
			return new MentionedAlternativeEditor();
		}else {
			return super.ui_createEditorForParameter(parameterId);
		}
	}

	@Override
	protected void onTimeout(String ruleId, Map<String, Object> parameters) {
		SolbeniaLog.info("Twitter", "On timeout called");
		Long sinceId = null;
		synchronized (sinceIds) {
			sinceId = sinceIds.get(ruleId);
		}
		String strUserId = (String) parameters.get("USERID");
		String hashtag = (String) parameters.get("HASHTAG");
		Log.d("Twitter", "Getting hashtag on timeout... "+hashtag);
		String mentionedUser = (String) parameters.get("MENTIONED-USERID");
		TextFilter textFilter = (TextFilter) parameters.get("TEXT-FILTER");
		HashMap<String, String> params = buildParams(strUserId, sinceId, hashtag, mentionedUser);
		ArrayList<TwitterStatus> statuses = getStatuses(params);
		// An empty result changes no state, whether it comes from no new statuses or from a failed
		// request.
		if (!statuses.isEmpty()) {
			SolbeniaLog.info("Twitter", "check statuses");
			for (int i=0; i<statuses.size(); i++) {
				TwitterStatus status = statuses.get(i);
				// The first status's id replaces the stored one before any firing happens, so the
				// next poll asks only for statuses after it.
				if (i == 0) {
					SolbeniaLog.info("Twitter", "store since_id" + sinceId);
					synchronized (sinceIds) {
						sinceIds.put(ruleId, status.getId());
					}
				}
				// With no stored id the loop only seeds. For example, a first poll returning 40,
				// 38 stores 40 and fires nothing; the next poll sends since_id 40.
				if (sinceId != null) {
					if (handleStatus(status, textFilter)) {
						Map<String, Object> newVariables = new HashMap<String, Object>();
						newVariables.put("USERID", status.getScreenName());
						newVariables.put("USER-DISPLAYNAME",status.getName());
						newVariables.put("TEXT", status.getText());
						// TWEET is a new TwitterStatus with only the id and text copied from the
						// fetched status.
						newVariables.put("TWEET", new TwitterStatus(status.getId(), status.getText()));
						trigger(ruleId, newVariables);
					}
				} else
					SolbeniaLog.info("Twitter", "SinceId first time");
			}
		} else
			Log.d("Twitter", "empty statuses");
	}

	private boolean handleStatus(TwitterStatus status, TextFilter textFilter) {
		String tweetText = status.getText();
		// With no filter, every status counts as a match.
		boolean isMatching = (textFilter != null) ? textFilter.filter(tweetText) : true;

		return isMatching;
	}

	/**
	 * "following" gives no screen name, and "me" gives the screen name stored for the account. Any
	 * other value loses its leading "@" and is trimmed when it is put into the map.
	 */
	private HashMap<String, String> buildParams(String userId, Long sinceId, String hashtag, String mentionedUserId) {
		String strUserId;
		if (userId.equals("following"))
			strUserId = null;
		else if (userId.equals("me"))
			strUserId = TwitterStorage.getInstance().getScreenName(getContext());
		else
			strUserId = userId.startsWith("@") ? userId.replaceFirst("@", "") : userId;
		SolbeniaLog.info("Twitter", "Hashtag is "+hashtag);
		SolbeniaLog.info("Twitter", "Mention is "+mentionedUserId);
		String token = TwitterStorage.getInstance().getToken(getContext());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", token);
		params.put("oauth_token_secret",
				TwitterStorage.getInstance().getSecret(getContext()));
		// no screen name when following everybody
		params.put("screen_name", strUserId != null ? strUserId.trim() : null);
		// since_id is always present in the map, as null before the rule has been seeded.
		if(sinceId != null)
			params.put("since_id", sinceId.toString());
		else{
			params.put("since_id", null);
		}
		
		// A hashtag of "#java " becomes "java", while one without "#" is kept as it is, untrimmed.
		// The mention parameter below follows the same rule with "@".
		params.put("hashtag", (hashtag!=null && hashtag.startsWith("#")) ? hashtag.replaceFirst("#", "").trim() : hashtag);
		params.put("mention", (mentionedUserId!=null && mentionedUserId.startsWith("@")) ? mentionedUserId.replaceFirst("@", "").trim() : mentionedUserId);
		
		return params;
	}

	/**
	 * The list starts empty and only onSuccess fills it, so a failure or a client initialization
	 * error returns an empty list.
	 */
	private ArrayList<TwitterStatus> getStatuses(HashMap<String, String> params) {
		final ArrayList<TwitterStatus> list = new ArrayList<TwitterStatus>();
		try {
			TwitterRESTClient.getInstance().getTwitterStatuses(getContext(), params, false, new ResponseCallback<TwitterStatuses>() {

				@Override
				public void onSuccess(TwitterStatuses result) {
					list.clear();
					list.addAll(Arrays.asList(result.getStatuses()));
					SolbeniaLog.info("Twitter", "status successfully updated");
				}

				@Override
				public void onSuccess(JSONObject json) {

				}

				@Override
				public void onFailure(String message, Exception exception) {
					SolbeniaLog.error("Twitter", message, exception);
				}

			});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}
		return list;
	}

}
