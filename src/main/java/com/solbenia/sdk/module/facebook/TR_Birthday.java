/*
 * Fires a rule on the day a chosen Facebook profile has its birthday, optionally a number of days
 * ahead of it. The alarm base class uses getScheduleInfo for an inexact repeating schedule and
 * calls onTimeout on each run. onTimeout fetches the birthday through RestClient, and the callback
 * turns the "MM/dd" text into a calendar with buildDate. It compares that calendar against today,
 * shifted by DAYS_BEFORE, and triggers. A static map shared by all instances records the last day
 * each rule fired, so repeated runs on one day fire once.
 */
package com.solbenia.sdk.module.facebook;

import android.annotation.SuppressLint;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.facebook.FacebookBirthday;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

class TR_Birthday extends AbstractAlarmTrigger {

	private final static long REPEAT_INTERVAL = 25032704L;
	private static final String PROFILE = "PROFILE";
	private static final String DAYS_BEFORE = "DAYS-BEFORE";
	/**
	 * The map goes from rule id to the "year-dayOfYear" key of that rule's last trigger, wrapped
	 * as synchronized because the callback writes it.
	 */
	private static final Map<String, String> LAST_TRIGGERED_DAY = Collections.synchronizedMap(new HashMap<String, String>());
	
	@Override
	protected void declareParameters() {
		declareParameter(PROFILE, "FACEBOOK", "PROFILE", true);
		// DAYS-BEFORE is cast to Double in onTimeout, so the number value must arrive as a Double.
		declareParameter(DAYS_BEFORE, "CORE", "NUMBER", false);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_facebook_com_c_birthday);
    	ui_setIconResource_Normal(DrawableResourceIds.mod_facebook_com_c_birthday_normal);
    	ui_setParameterTitleResource(PROFILE, ResourceIds.mod_facebook_com_c_birthday_par_profile_title);
		ui_setParameterTitleResource(DAYS_BEFORE, ResourceIds.mod_facebook_com_c_birthday_par_days_before_title);
		ui_setParameterLabelIfNullResource(DAYS_BEFORE, ResourceIds.mod_facebook_com_c_birthday_par_days_before_title_ifnull);
   	}

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId, Map<String, Object> parameters) {
		// An inexact repeat lets the system shift each run. Later runs on a matching day are
		// skipped, because the day already handled is recorded per rule.
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(final String ruleId, final Map<String, Object> parameters) {
		if (!FacebookUtils.isActiveValidSession(getContext())) {
			return;
		}
		String token = FacebookUtils.getAccessToken(getContext());
		// A profile parameter must be present here, because its id picks whose birthday is
		// fetched.
		final String profileId = ((VT_Profile.Profile) parameters.get(PROFILE)).getId().toString(); 
		try {
			RestClient.getInstance().getFacebookBirthday(getContext(), profileId, token, new ResponseCallback<FacebookBirthday>() {									
				@Override
				public void onSuccess(FacebookBirthday birthday) {
					SolbeniaLog.info("Facebook", "got birthday for profile " + profileId + ": " + birthday.getBirthday());
					// If the birthday is not valid, or its text fails to parse, the run ends
					// without triggering.
					if (birthday.isValid()) {
						GregorianCalendar date = buildDate(birthday.getBirthday());
						if (date != null) {
							GregorianCalendar now = new GregorianCalendar();
							// The key is taken from today before the shift below, so the
							// once-per-day rule follows the real day. Example: today is day 70 of
							// the year and DAYS_BEFORE is 3, so now moves to day 73. A birthday on
							// that month and day then fires once under key "year-70".
							String dayKey = now.get(Calendar.YEAR) + "-" + now.get(Calendar.DAY_OF_YEAR);
							if (parameters.containsKey(DAYS_BEFORE)) {
								now.add(Calendar.DATE, ((Double) parameters.get(DAYS_BEFORE)).intValue());
							}
							// Only month and day are compared, because "MM/dd" carries no year. It
							// is parsed in the leap year 2000 and moved to the compared year, so
							// 02/29 is 29 February in a leap year and 1 March in any other.
							date.set(Calendar.YEAR, now.get(Calendar.YEAR));
							if (now.get(Calendar.MONTH) == date.get(Calendar.MONTH) && 
								now.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
								// Map.put records today and returns the rule's previous key in one
								// step, so the trigger fires only if this rule has not fired yet
								// today.
								if (!dayKey.equals(LAST_TRIGGERED_DAY.put(ruleId, dayKey))) {
									Map<String, Object> data = new HashMap<String, Object>();
									// No variables are passed; the trigger carries only the event
									// itself.
									trigger(ruleId, data);
								}
							}
						}
					}
				}

				@Override
				public void onSuccess(JSONObject json) {
				}
				
				@Override
				public void onFailure(String error, Exception e) {
					SolbeniaLog.error("Facebook", e.getMessage(), e);
				}
			});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Facebook", e.getMessage(), e);
		}
	}

    @SuppressLint("SimpleDateFormat")
	final GregorianCalendar buildDate(String birthday) {
		GregorianCalendar calendar = new GregorianCalendar();
		try {
			// The fixed "2000/" prefix means the input must be month/day. SimpleDateFormat is
			// lenient by default, so out-of-range values roll over rather than fail.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			java.util.Date date = sdf.parse("2000/" + birthday);
			calendar.setTime(date);
		} catch (Exception e) {
			// A parse failure yields null, which the caller treats as no match.
			SolbeniaLog.error("Facebook", e.getMessage(), e);
			calendar = null;
		}
		return calendar;
	}
}
