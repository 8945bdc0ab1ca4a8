/*
 * Declares a calendar trigger with one required calendar parameter, optional keyword and location
 * filters, two output variables and their UI labels. It keeps a private SharedPreferences file
 * that records which trigger and calendar pairs have fired. putTriggered writes to that file and
 * isTriggered reads from it. filter supplies a case-insensitive text match that decides whether an
 * event satisfies a trigger's keyword and location.
 */
package com.solbenia.sdk.module.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;

import java.util.Map;

public class CalendarAlarmBasedTrigger extends AbstractAlarmTrigger
{
	/**
	 * 1000*60*10 evaluates to 600000 ms, which is ten minutes.
	 */
	public static final long REPEAT_INTERVAL = 1000*60*10;
	public static final long MUL_FACTOR = 3;

	private final String TRIGGERLIST_FILE = "TRIGGER_LIST";
	
	public CalendarAlarmBasedTrigger()
	{
		super();
	}

	/**
	 * Stores a true flag under the key triggerId + "$" + calName; commit writes synchronously, so
	 * isTriggered sees the flag as soon as this returns.
	 */
	public void putTriggered(String triggerId, String calName)
	{
		SharedPreferences prefs = getContext().getSharedPreferences(TRIGGERLIST_FILE, Context.MODE_PRIVATE);
		prefs.edit().putBoolean(triggerId + "$" + calName, true).commit();
	}

	public boolean isTriggered(String triggerId, String calName)
	{
		SharedPreferences prefs = getContext().getSharedPreferences(TRIGGERLIST_FILE, Context.MODE_PRIVATE);
		// A pair that was never marked reads as false.
		return prefs.getBoolean(triggerId + "$" + calName, false);
	}

	protected boolean filter(Event event, String keyword, String location)
	{
		// A null or empty keyword becomes "", which every string contains, so the keyword half of
		// the test then always passes; the same holds for location.
		if (TextUtils.isEmpty(keyword)) keyword = "";
		if (TextUtils.isEmpty(location)) location = "";

		// The keyword must appear in the summary or the description, and the two locations must
		// contain one another in either direction: event location "Main Hall" matches a parameter
		// "hall", event location "Hall" matches a parameter "Main Hall", and an empty event
		// location matches any parameter.
		return
				((event.getSummary().toLowerCase().contains(keyword.toLowerCase())
						|| event.getDescription().toLowerCase().contains(keyword.toLowerCase()))
						&&
				(event.getLocation().toLowerCase().contains(location.toLowerCase())
						|| location.toLowerCase().contains(event.getLocation().toLowerCase())));

	}


	@Override
	protected ScheduleInfo getScheduleInfo(String triggerId,
		Map<String, Object> params)
	{
		return null;
	}
	
	@Override
	protected void onTimeout(String triggerId, Map<String, Object> params) {}
	
	@Override
	protected void declareParameters() {
		declareParameter("CALENDARDESC", "CALENDAR", "CALENDARDESC", true);
		declareParameter("KEYWORD", "CORE", "STRING", false);
		declareParameter("LOCATION", "LOCATION", "AREA", false);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_calendar_com_c_on_event);
		ui_setIconResource_Normal(DrawableResourceIds.mod_calendar_com_c_on_event_normal);
		//Parameter
		ui_setParameterTitleResource("CALENDARDESC", ResourceIds.mod_calendar_com_c_on_event_par_calendar_title);
		ui_setParameterTitleResource("KEYWORD", ResourceIds.mod_calendar_com_c_on_event_keyword);
		ui_setParameterTitleResource("LOCATION", ResourceIds.mod_calendar_com_c_on_event_location);
		ui_setParameterLabelIfNullResource("KEYWORD", ResourceIds.mod_calendar_com_c_on_event_keyword_ifnull);
		ui_setParameterLabelIfNullResource("LOCATION", ResourceIds.mod_calendar_com_c_on_event_location_ifnull);
		//Variables
		ui_setVariableTitleResource("EVENTTOSEND", ResourceIds.mod_calendar_com_c_on_event);
		ui_setVariableTitleResource("EVENTPOS", ResourceIds.mod_calendar_com_c_on_event_position);
	}

	@Override
	protected void declareVariables()
	{
		declareVariable("EVENTTOSEND", "CALENDAR", "EVENT");
		declareVariable("EVENTPOS", "CORE", "STRING");
	}
}
