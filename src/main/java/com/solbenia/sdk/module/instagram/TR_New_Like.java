/*
 * Polls the signed-in user's own media every 30 minutes and fires the rule when the like count,
 * summed over the returned items, has grown since the previous poll. Each rule's last total is
 * kept in sinceLikes: onTimeout reads it before the request, and the REST callback writes it
 * afterwards, so the first poll for a rule only sets a baseline. When no valid token is stored, it
 * opens the sign-in activity instead of polling.
 */
package com.solbenia.sdk.module.instagram;

import android.content.Intent;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.instagram.rest.InstagramAuthActivity;
import com.solbenia.sdk.module.instagram.rest.InstagramRESTClient;
import com.solbenia.sdk.module.instagram.rest.InstagramStorage;
import com.solbenia.sdk.module.instagram.rest.model.MediaItem;
import com.solbenia.sdk.module.instagram.rest.model.MediaItems;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class TR_New_Like extends AbstractAlarmTrigger {
	
	/**
	 * Last like total per rule id, guarded by synchronizing on the map itself because it is read
	 * in onTimeout and written from the REST callback.
	 */
	HashMap<String, Integer> sinceLikes = new HashMap<String, Integer>();

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes.
	 */
	private static final long REPEAT_INTERVAL = 30 * 60 * 1000;

	@Override
	protected void declareUISettings() {
		/*
		 * Sets the appearance properties of this trigger
		 */
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_instagram_like);
		ui_setIconResource_Normal(DrawableResourceIds.mod_instagram_new_like);
	}

	@Override
	protected void declareParameters() {
		
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId, Map<String, Object> params) {
		// trigger repeats at regular interval without time constraint
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(final String ruleId, Map<String, Object> params) {
		Integer sinceLikesCount;
		synchronized (sinceLikes) {
			sinceLikesCount = sinceLikes.get(ruleId);
		}
		String token = InstagramStorage.getInstance().getToken(getContext());
		String id = InstagramStorage.getInstance().getId(getContext());
		if (!StringUtils.validString(token)) {
			Intent i = new Intent(getContext(), InstagramAuthActivity.class);
			// NEW_TASK lets the activity start from the trigger's context, which Android requires
			// when that context is not an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(i);
		} else {
			try {
				InstagramRESTClient.getInstance().getInstagramUserMedia(
						getContext(), id, token,
						new ResponseCallback<MediaItems>() {
							@Override
							public void onSuccess(MediaItems items) {
								int likes = 0;
								MediaItem[] likeItems = items.getItems();
								for (MediaItem item : likeItems) {
									likes += item.getLikes();
								}
								// A null previous total means this rule has no earlier poll, so
								// nothing fires. With a previous total of 10, a new sum of 12
								// fires; a new sum of 8 does not fire but still lowers the
								// baseline to 8.
								if (sinceLikesCount != null) {
									if (likes > sinceLikesCount) {
										trigger(ruleId, new HashMap<String, Object>());
									}
								}
								synchronized (sinceLikes) {
									sinceLikes.put(ruleId, likes);
								}
							}

							@Override
							public void onSuccess(JSONObject response) {

							}

							@Override
							public void onFailure(String errorMessage,
									Exception e) {
								SolbeniaLog.error("Instagram", e.getMessage(), e);
							}

						});
			} catch (HttpClientInitializationException e) {
				SolbeniaLog.error("Instagram", e.getMessage(), e);
			}
		}
	}


}
