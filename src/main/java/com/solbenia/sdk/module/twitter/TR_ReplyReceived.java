/*
 * Polls for Twitter replies on a fixed repeating schedule and fires the trigger once for each
 * reply that passes an optional text filter. Each timeout reads the last seen status id for the
 * trigger id. It builds request parameters from the stored token and secret, that id and the
 * USERID parameter, then fetches statuses through TwitterRESTClient. The first status in the
 * result becomes the next since id, and a trigger's first poll fires nothing, so only replies
 * fetched on later polls are delivered. The since-id map is shared by the timeouts of all trigger
 * ids and is read and written only under its own lock.
 */
package com.solbenia.sdk.module.twitter;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.core.editor.TextFilter;
import com.solbenia.sdk.module.twitter.editors.MentionedAlternativeEditor;
import com.solbenia.sdk.module.twitter.model.TwitterStatus;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.module.twitter.rest.model.TwitterStatuses;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * A Trigger that fetches for Replies
 * 
 */
class TR_ReplyReceived extends AbstractAlarmTrigger {

	/**
	 * 10*60*1000 = 600,000, handed to ScheduleInfo.inexactRepeatEvery for every trigger id
	 * regardless of its parameters.
	 */
	private static final long REPEAT_INTERVAL = 10*60*1000;
	/**
	 * Maps a trigger id to the id of the first status of its latest non-empty fetch. A missing key
	 * means the trigger has not fetched anything yet, which suppresses firing; entries are never
	 * removed here.
	 */
	private HashMap<String, Long> sinceIds = new HashMap<String, Long>();
	

	@Override
	protected void declareParameters() {
		// Both parameters are declared with false, and the code below copes with either being
		// absent: a null USERID is passed through as from_user and a null filter lets every reply
		// through.
		declareParameter("USERID", "CORE", "STRING", false);
		declareParameter("TEXT-FILTER", "CORE", "TEXT-FILTER", false);
	}

	@Override
	protected void declareVariables() {
		// These names match the keys put into the variables map in onTimeout, so renaming one
		// means renaming the other.
		declareVariable("USERID", "CORE", "STRING");
		declareVariable("USER-DISPLAYNAME", "CORE", "STRING");
		declareVariable("TEXT", "CORE", "STRING");
		declareVariable("TWEET", "TWITTER", "STATUS");		
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_twitter_com_c_reply_received);
		ui_setIconResource_Normal(DrawableResourceIds.mod_twitter_com_c_reply_received_normal);
		ui_setParameterTitleResource("USERID", ResourceIds.mod_twitter_com_c_reply_received_par_userid_title);
		ui_setParameterLabelIfNullResource("USERID", ResourceIds.mod_twitter_com_c_reply_received_par_userid_title_ifnull);
		ui_setParameterTitleResource("TEXT-FILTER", ResourceIds.mod_twitter_com_c_reply_received_par_filter_title);
		ui_setParameterLabelIfNullResource("TEXT-FILTER", ResourceIds.mod_twitter_com_c_reply_received_par_filter_title_ifnull);
		ui_setVariableTitleResource("USERID", ResourceIds.mod_twitter_com_c_reply_received_var_userid_title);
		ui_setVariableTitleResource("USER-DISPLAYNAME", ResourceIds.mod_twitter_com_c_reply_received_var_user_displayname_title);
		ui_setVariableTitleResource("TEXT", ResourceIds.mod_twitter_com_c_reply_received_var_text_title);
		ui_setVariableTitleResource("TWEET", ResourceIds.mod_twitter_com_c_reply_received_var_tweet_title);
	}	
	
	@Override
	protected ScheduleInfo getScheduleInfo(String triggerId,
			Map<String, Object> parameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}


	@Override
	protected void onTimeout(String triggerId,
			Map<String, Object> parameters) {
		Long sinceId;
		// The lock covers only the read; the fetch below runs unlocked, and the value captured
		// here decides whether this run fires at all.
		synchronized (sinceIds) {
			sinceId = sinceIds.get(triggerId);
		}
		String userId = (String) parameters.get("USERID");
		TextFilter filter = (TextFilter) parameters.get("TEXT-FILTER");
		ArrayList<TwitterStatus> replies = getReplies(buildParams(sinceId, userId));
		if (!replies.isEmpty()){
			for (int i = 0; i < replies.size(); i++) {
				TwitterStatus reply = replies.get(i);
				// Only index 0 updates the map, so the first element of the fetched list is taken
				// as the resume point sent as since_id next time.
				if (i == 0)
				{
					synchronized (sinceIds) {
						sinceIds.put(triggerId, reply.getId());
					}
				}
				// the first poll only records the latest id
				if (sinceId == null)
					continue;
				if (handleReply(reply, filter)){
					Map<String, Object> variables = new HashMap<String, Object>();
					variables.put("USERID", reply.getScreenName());
					variables.put("USER-DISPLAYNAME", reply.getName());
					variables.put("TEXT", reply.getText());
					// TWEET carries a new TwitterStatus built from only the id and text, not the
					// fetched object itself.
					variables.put("TWEET", new TwitterStatus(reply.getId(), reply.getText()));
					trigger(triggerId, variables);
				}
			}
		}
	}
	
	/**
	 * Returns true when no filter is set, otherwise the result of filter.filter on the reply text,
	 * with a null text passed straight to the filter.
	 */
	private boolean handleReply(TwitterStatus status, TextFilter filter){
		String text = status.getText();
		boolean ok = true;
		if (filter != null){
			ok &= filter.filter(text);
		}
		return ok;
	}
	
	/**
	 * Returns whatever the list holds when getTwitterReplies returns. The typed onSuccess replaces
	 * its contents, while the JSON overload, a failure or an initialization exception leave it
	 * empty, which onTimeout treats as no replies.
	 */
	private ArrayList<TwitterStatus> getReplies(HashMap<String, String> loadParam){
		final ArrayList<TwitterStatus> statuses = new ArrayList<TwitterStatus>();
		try {
			TwitterRESTClient.getInstance().getTwitterReplies(getContext(), loadParam, false, new ResponseCallback<TwitterStatuses>() {
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
				}
				
				@Override
				public void onSuccess(TwitterStatuses object) {
					statuses.clear();
					statuses.addAll(Arrays.asList(object.getStatuses()));
					SolbeniaLog.info(TwitterParams.LOG_TAG, "status successfully updated");
				}
				
				@Override
				public void onFailure(String error, Exception e) {
					SolbeniaLog.error(TwitterParams.LOG_TAG, error, e);
				}
			});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error(TwitterParams.LOG_TAG, e.getMessage(), e);
		}
		return statuses;
	}
	
	private HashMap<String, String> buildParams(Long sinceId, String userId){
		String token = TwitterStorage.getInstance().getToken(getContext());
		HashMap<String, String> loadParam = new HashMap<String, String>();
		loadParam.put("oauth_token", token);
		loadParam.put("oauth_token_secret", TwitterStorage.getInstance().getSecret(getContext()));
		if(sinceId != null)
		loadParam.put("since_id", sinceId.toString());
		else
		loadParam.put("since_id", null);
		loadParam.put("from_user", userId != null&& userId.startsWith("@")?userId.replaceFirst("@", "").trim(): userId);
		return loadParam;
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		// USERID gets a MentionedAlternativeEditor; every other parameter id falls back to the
		// superclass editor.
		return parameterId.equals("USERID") ? new MentionedAlternativeEditor() :
				super.ui_createEditorForParameter(parameterId);
	}
}
