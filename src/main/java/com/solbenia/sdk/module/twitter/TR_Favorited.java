/*
 * Polls favorited statuses and fires the rule for each status missing from the previous fetch
 * whose id is at least the stored since id. onTimeout snapshots both per-rule maps and fetches
 * through getFavorited with only the stored credentials. A rule's first fetch only seeds its
 * state; later fetches are compared with the recorded id list. A null result from a failed request
 * leaves both maps untouched.
 */
package com.solbenia.sdk.module.twitter;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.twitter.model.TwitterStatus;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.module.twitter.rest.model.TwitterStatuses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Polling trigger for favorited statuses. Per rule it keeps a since id plus the ids from the last
 * fetch.
 */
class TR_Favorited extends AbstractAlarmTrigger {

	/**
	 * Set only in the seeding branch, from the last status of that fetch, and never changed after
	 * both maps hold a value.
	 */
	private HashMap<String, Long> sinceIds = new HashMap<String, Long>();
	/**
	 * Holds the ids of the last non-empty fetch joined by "$", such as "15$12", or "" after an
	 * empty fetch.
	 */
	private HashMap<String, String> listIds = new HashMap<String, String>();
	private static final long REPEAT_INTERVAL = 600000;

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId, Map<String, Object> parameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(String ruleId, Map<String, Object> parameters) {
		final String previousIds;
		synchronized (listIds) {
			previousIds = listIds.get(ruleId);
		}
		Long sinceId = null;
		synchronized (sinceIds) {
			sinceId = sinceIds.get(ruleId);
		}
		HashMap<String, String> params = buildParams();
		ArrayList<TwitterStatus> statuses = getFavorited(params);
		if (statuses != null) {
			if (! statuses.isEmpty()) {
				// Both values exist only after a seeding run; until then ids are recorded but
				// nothing fires.
				if (previousIds != null && sinceId != null) {
					String currentIds = "";
					for (int i=0; i<statuses.size(); i++) {
						TwitterStatus status = statuses.get(i);
						currentIds = currentIds + status.getId().toString() + "$";
						// Wrapping both sides in "$" makes the check match whole ids. With
						// previous ids "12$10", the id 1 looks for "$1$" in "$12$10$" and counts
						// as new, while the id 12 is found and skipped.
						if( ! ("$" + previousIds + "$").contains("$" + (status.getId()).toString() + "$") && status.getId() >= sinceId) {
							Map<String, Object> newVariables = new HashMap<String, Object>();
							newVariables.put("USERID", status.getScreenName());
							newVariables.put("USER-DISPLAYNAME",status.getName());
							newVariables.put("TEXT", status.getText());
							newVariables.put("TWEET", new TwitterStatus(status.getId(), status.getText()));
							trigger(ruleId, newVariables);
						}
					}
					// The list is non-empty here, so cutting the last character removes only the
					// trailing "$".
					currentIds = currentIds.substring(0, currentIds.length()-1);
					if (! currentIds.equals(previousIds)) {
						synchronized (listIds) {
							listIds.put(ruleId, currentIds);
						}
					}
				} else {
					String currentIds = "";
					for (int i=0; i<statuses.size(); i++) {
						TwitterStatus status = statuses.get(i);
						currentIds = currentIds + status.getId().toString() + "$";
						// The last status's id becomes the lower bound that later polls compare
						// with >=.
						if (i == statuses.size() - 1) {
							synchronized (sinceIds) {
								sinceIds.put(ruleId, status.getId());
							}
						}
					}
					currentIds = currentIds.substring(0, currentIds.length()-1);
					if (! currentIds.equals(previousIds)) {
						synchronized (listIds) {
							listIds.put(ruleId, currentIds);
						}
					}
				}
			} else {
				// Recording "" means every status from the next non-empty fetch is treated as new,
				// subject only to the since id check.
				synchronized (listIds) {
					listIds.put(ruleId, "");
				}
			}
		}
	}

	@Override
	protected void declareParameters() {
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

		ui_setTitleResource(ResourceIds.mod_twitter_com_c_favorited);

		ui_setIconResource_Normal(DrawableResourceIds.mod_twitter_com_c_favorited_normal);

		// Variables

		ui_setVariableTitleResource(
				"USERID",
				ResourceIds.mod_twitter_com_c_favorited_var_userid_title);

		ui_setVariableTitleResource(
				"USER-DISPLAYNAME",
				ResourceIds.mod_twitter_com_c_favorited_var_user_displayname_title);

		ui_setVariableTitleResource(
				"TEXT",
				ResourceIds.mod_twitter_com_c_favorited_var_text_title);
		
		ui_setVariableTitleResource(
				"TWEET",
				ResourceIds.mod_twitter_com_c_favorited_var_tweet_title);
	}

	private HashMap<String, String> buildParams() {
		String token = TwitterStorage.getInstance().getToken(getContext());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", token);
		params.put("oauth_token_secret",
				TwitterStorage.getInstance().getSecret(getContext()));
		return params;
	}

	private ArrayList<TwitterStatus> getFavorited(HashMap<String, String> params) {
		final ArrayList<TwitterStatus> list = new ArrayList<TwitterStatus>();
		try {
			TwitterRESTClient.getInstance().getTwitterFavorited(getContext(), params, false, new ResponseCallback<TwitterStatuses>() {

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
					// marks the failure with a status without id
					list.add(0, new TwitterStatus(null, null));
				}

			});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}
		// A first entry that is null or has no id is the failure marker, and the method returns
		// null for it. A client initialization error instead leaves the list empty, which
		// onTimeout handles as an empty fetch.
		return (!list.isEmpty() && (list.get(0) == null || list.get(0).getId() == null)) ? null : list;
	}

}
