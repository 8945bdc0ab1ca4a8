/*
 * Polls for direct messages on a repeating schedule and fires the rule once for each new message
 * that passes the optional TEXT-FILTER. Each firing exports the sender's screen name, display name
 * and the message text. onTimeout takes the rule's last id from sinceIds, builds the request with
 * buildParams and fetches through getMessages. It then stores the first returned message's id for
 * the next poll.
 */
package com.solbenia.sdk.module.twitter;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.core.editor.TextFilter;
import com.solbenia.sdk.module.twitter.editors.MentionedAlternativeEditor;
import com.solbenia.sdk.module.twitter.model.TwitterMessage;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.module.twitter.rest.model.TwitterMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Polling trigger that fires once per direct message newer than the last id seen for each rule.
 */
public class TR_DirectMessageReceived extends AbstractAlarmTrigger {

	/**
	 * Newest message id seen, keyed by rule id. It is read and written only while holding its own
	 * monitor.
	 */
	private HashMap<String, Long> sinceIds = new HashMap<String, Long>();
	/**
	 * 600000 ms is ten minutes, passed to ScheduleInfo.inexactRepeatEvery for every rule.
	 */
	private static final long REPEAT_INTERVAL = 600000;
	
	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId,
			Map<String, Object> parameters) {
		
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}
	
	@Override
	protected void onTimeout(String ruleId, Map<String, Object> parameters) {
		// The stored id is copied once under the lock. Both the request and the first-poll check
		// below then use the same snapshot, even if another run updates the map meanwhile.
		Long sinceId=null;
		synchronized (sinceIds) {
			sinceId = sinceIds.get(ruleId);
		}
		// SENDER and TEXT-FILTER are optional, so either may be null; buildParams and
		// handleDirectMessage both handle null.
		String sender = (String) parameters.get("SENDER");
		TextFilter textFilter = (TextFilter) parameters.get("TEXT-FILTER");
		TwitterStorage.getInstance().getToken(getContext());
		HashMap<String, String> params = buildParams(sinceId,sender);
		ArrayList<TwitterMessage> messages = getMessages(params);
		if(!messages.isEmpty()){
			for(int i=0;i<messages.size();i++){
				TwitterMessage message = messages.get(i);
				// Only the first message's id is stored, so the first entry is treated as the
				// newest. For example, with stored id 20 and response ids 30, 25, the id 30 is
				// stored and both messages are checked against the filter.
				if(i==0){
					synchronized (sinceIds) {
						sinceIds.put(ruleId, message.getId());
					}
				}
				// On a rule's first poll there is no stored id, so messages only seed since_id and
				// never fire. Messages that existed before the trigger started are not reported.
				if(sinceId!=null){
					if(handleDirectMessage(message, textFilter)){
						Map<String, Object> newVariables = new HashMap<String, Object>();
						newVariables.put("USERID", message.getScreenName());
						newVariables.put("USER-DISPLAYNAME",message.getName());
						newVariables.put("TEXT", message.getText());
						trigger(ruleId, newVariables);
					}
				}
			}
		}
	}
	
	@Override
	protected void declareParameters() {
		declareParameter("SENDER", "CORE", "STRING", false);
		declareParameter("TEXT-FILTER", "CORE", "TEXT-FILTER", false);
	}

	@Override
	protected void declareVariables() {
		declareVariable("USERID", "CORE", "STRING");
		declareVariable("USER-DISPLAYNAME", "CORE", "STRING");
		declareVariable("TEXT", "CORE", "STRING");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_twitter_com_c_direct_message_received);
		ui_setIconResource_Normal(DrawableResourceIds.mod_twitter_com_c_direct_message_received_normal);
		
		ui_setParameterTitleResource(
				"SENDER",
				ResourceIds.mod_twitter_com_c_direct_message_received_par_sender_title);		
		ui_setParameterLabelIfNullResource(
				"SENDER",
				ResourceIds.mod_twitter_com_c_direct_message_received_par_sender_title_ifnull);
		
		
		ui_setParameterTitleResource(
				"TEXT-FILTER",
				ResourceIds.mod_twitter_com_c_direct_message_received_par_filter_title);
		ui_setParameterLabelIfNullResource(
				"TEXT-FILTER",
				ResourceIds.mod_twitter_com_c_direct_message_received_par_filter_title_ifnull);
		
		
		ui_setVariableTitleResource(
				"USERID",
				ResourceIds.mod_twitter_com_c_direct_message_received_var_userid_title);
		
		ui_setVariableTitleResource(
				"USER-DISPLAYNAME",
				ResourceIds.mod_twitter_com_c_direct_message_received_var_user_displayname_title);
		
		ui_setVariableTitleResource(
				"TEXT",
				ResourceIds.mod_twitter_com_c_direct_message_received_var_text_title);
	}

	private boolean handleDirectMessage(TwitterMessage message,
			TextFilter textFilter) {
		String messageText = message.getText();
		// With no filter, every message counts as a match.
		boolean isMatching = (textFilter != null) ? textFilter.filter(messageText) : true;

		return isMatching;
	}
	
	private HashMap<String, String> buildParams(Long sinceId, String sender) {
		String token = TwitterStorage.getInstance().getToken(getContext());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", token);
		params.put("oauth_token_secret",
				TwitterStorage.getInstance().getSecret(getContext()));
		if(sinceId != null)
			params.put("since_id", sinceId.toString());
		else{
			params.put("since_id", null);
		}
		params.put("from_user", (sender!=null && sender.startsWith("@")) ? sender.replaceFirst("@", "").trim() : sender);
		return params;
	}
	
	/**
	 * The list starts empty and only onSuccess fills it. After a failed request or a client
	 * initialization error it comes back empty, and onTimeout then does nothing.
	 */
	private ArrayList<TwitterMessage> getMessages(HashMap<String, String> params) {
		final ArrayList<TwitterMessage> messagesList = new ArrayList<TwitterMessage>();
		try {
			TwitterRESTClient.getInstance().getTwitterMessages(getContext(), params, false, new ResponseCallback<TwitterMessages>() {
				
				@Override
				public void onSuccess(TwitterMessages result) {
					// The list is cleared first, so a repeated onSuccess replaces the contents
					// instead of appending to them.
					messagesList.clear();
					messagesList.addAll(Arrays.asList(result.getMessages()));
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
		return messagesList;
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		// SENDER gets the mention editor, and every other id falls back to the base class editor.
		return (parameterId.equals("SENDER")) ? new MentionedAlternativeEditor() : super.ui_createEditorForParameter(parameterId);
	}
	

}
