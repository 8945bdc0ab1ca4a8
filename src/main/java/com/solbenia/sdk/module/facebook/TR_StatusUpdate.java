/*
 * Polls a Facebook profile's status updates on an inexact ten-minute schedule and triggers its
 * rule with each new status text. onTimeout uses the chosen profile or "me" and looks up the
 * rule's since date in mSinceDates. It asks RestClient for updates since that date, or with no
 * date when none is stored. A StatusUpdatesCallback stores the first update's timestamp as the
 * next since date. Only when a since date was used does it trigger once per update with its text
 * in TEXT, so a rule's first poll just seeds the date.
 */
package com.solbenia.sdk.module.facebook;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.facebook.FacebookUpdate;
import com.solbenia.rest.model.facebook.FacebookUpdates;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class TR_StatusUpdate extends AbstractAlarmTrigger {

	private final static long REPEAT_INTERVAL = 600000L; // 10 minutes
	private static final String TEXT = "TEXT";
	private static final String PROFILE = "PROFILE";
	private static final String TEXT_FILTER = "TEXT-FILTER";
	private static final String STATUS_REFERENCE = "STATUS-REFERENCE";
	
	/**
	 * The map goes from rule id to the timestamp of the first update last received; every access
	 * locks on the map itself because the callback writes it.
	 */
	HashMap<String,Date> mSinceDates = new HashMap<String, Date>();
	
	@Override
	protected void declareParameters() {
		declareParameter(PROFILE, "FACEBOOK", "PROFILE", false);
		declareParameter(TEXT_FILTER, "CORE", "TEXT-FILTER", false);
	}
	
	@Override
	protected void declareVariables() {
		declareVariable(TEXT, "CORE", "STRING");
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_facebook_com_c_status_update);
    	ui_setIconResource_Normal(DrawableResourceIds.mod_facebook_com__status_update_normal);
    	ui_setParameterTitleResource(PROFILE, ResourceIds.mod_facebook_com_c_status_update_par_profile_title);
		ui_setParameterTitleResource(TEXT_FILTER, ResourceIds.mod_facebook_com_c_status_update_par_text_filter_title);
		ui_setParameterLabelIfNullResource(TEXT_FILTER, ResourceIds.mod_facebook_com_c_status_update_par_text_filter_title_ifnull);
		ui_setParameterLabelIfNullResource(PROFILE, ResourceIds.mod_facebook_com_c_profile_ifnull);
    	ui_setVariableTitleResource(TEXT, ResourceIds.mod_facebook_com_c_status_update_var_text_title);
    	ui_setVariableTitleResource(STATUS_REFERENCE, ResourceIds.mod_facebook_com_c_status_update_var_status_reference_title);
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId, Map<String, Object> parameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(final String ruleId, final Map<String, Object> parameters) {
		if (!FacebookUtils.isActiveValidSession(getContext())) {
			return;
		}
		VT_Profile.Profile profile = (VT_Profile.Profile) parameters.get(PROFILE);
		// A missing profile means the user's own feed, addressed as "me".
		String profileId = (profile != null) ? profile.getId().toString() : "me";
		String token = FacebookUtils.getAccessToken(getContext());
		try {
			Date since;
			// Only the lookup is locked; the request runs outside the lock.
			synchronized (mSinceDates) {
				since = mSinceDates.get(ruleId);				
			}
			// With a stored since date only newer updates are requested and triggered; without
			// one, hasReference is false, so the reply just seeds the date.
			if (since != null) {
				RestClient.getInstance().getFacebookStatusUpdates(getContext(), profileId, StringUtils.toISO8601(since), token, new StatusUpdatesCallback(ruleId, true));
			} else {
				RestClient.getInstance().getFacebookStatusUpdates(getContext(), profileId, token, new StatusUpdatesCallback(ruleId, false));
			}
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Facebook", e.getMessage(), e);
		}
	}
	
    /**
     * Holds the rule id and whether the request used a since date; that flag decides whether
     * updates trigger.
     */
    class StatusUpdatesCallback implements ResponseCallback<FacebookUpdates> {
    	
    	private String mRuleId;
    	private boolean mHasReference;
		
    	public StatusUpdatesCallback(String ruleId, boolean hasReference) {
			mRuleId = ruleId;
			mHasReference = hasReference;
		}

		@Override
		public void onSuccess(FacebookUpdates updates) {
			for (int i = 0; i < updates.getUpdates().length; i++) {
				FacebookUpdate update = updates.getUpdates()[i];
				SolbeniaLog.info("Facebook", update.getTimestamp() + " status update: " + update.getStatus());
				Date timestamp;
				try {
					// An unparseable timestamp is logged and leaves the stored since date
					// unchanged.
					timestamp = StringUtils.parseISO8601(update.getTimestamp());
				} catch (Exception e) {
					SolbeniaLog.error("Facebook", e.getMessage(), e);
					timestamp = null;
				}
				// Only index 0 sets the since date: for a list [t2, t1], since becomes t2 and the
				// next poll asks for updates after t2. If entry 0 fails to parse, later entries do
				// not replace it.
				if (timestamp != null && i == 0) {
					synchronized (mSinceDates) {
						mSinceDates.put(mRuleId, timestamp);
					}					
				}
				// TODO foreach update check for text filter
				if (mHasReference) {
					Map<String, Object> data = new HashMap<String, Object>();
					data.put(TEXT, update.getStatus());
					trigger(mRuleId, data);
				}
			}
		}

		@Override
		public void onSuccess(JSONObject json) {			
		}

		@Override
		public void onFailure(String error, Exception e) {
			// Failures only log and leave the since date as it was, so the next poll asks from the
			// same point.
			SolbeniaLog.error("Facebook", e.getMessage(), e);
		}
    }
}
