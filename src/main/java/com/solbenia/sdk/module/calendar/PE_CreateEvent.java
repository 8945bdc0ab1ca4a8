/*
 * Declares a rule action that creates one calendar event, together with its required and optional
 * parameters and their UI titles. invoke converts the date and time parameters into an Event with
 * at most one attendee and posts it through GoogleCalendarClient. It uses the blocking
 * createEventSync with an empty callback and returns an empty map, in line with the empty variable
 * declaration.
 */
package com.solbenia.sdk.module.calendar;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.calendar.editor.VT_Calendar_Editor;
import com.solbenia.sdk.module.contacts.EmailAddress;

import java.util.HashMap;
import java.util.Map;

class PE_CreateEvent extends Performer
{

	/**
	 * 24 * 60 * 60 * 1000 = 86400000 ms.
	 */
	private static final long DAY_DURATION_IN_MILLIS = 86400000;
	
	@Override
	protected void declareParameters()
	{
		declareParameter("CALENDARDESC", "CALENDAR", "CALENDARDESC", true);
		declareParameter("DATESTART", "CORE", "DATE", true);
		declareParameter("TIMESTART", "CORE", "TIME", true);
		declareParameter("DATEEND", "CORE", "DATE", true);
		declareParameter("TIMEEND", "CORE", "TIME", true);
		declareParameter("SUMMARY", "CORE", "STRING", true);
		declareParameter("DESCRIPTION", "CORE", "STRING", false);
		declareParameter("FRIEND", "CONTACTS", "EMAIL-ADDRESS", false);
	}

	@Override
	protected void declareVariables() {}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parName) {
		// Only the calendar parameter gets its own editor; every other parameter uses the editor
		// the base class creates.
		if (parName.equals("CALENDARDESC")) return new VT_Calendar_Editor(true);
		return super.ui_createEditorForParameter(parName);
	}

	@Override
	protected void declareUISettings()	{
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_calendar_com_p_create_event);
		ui_setIconResource_Normal(DrawableResourceIds.mod_calendar_com_p_create_event_normal);
		//Parameter
		ui_setParameterTitleResource("CALENDARDESC", ResourceIds.mod_calendar_com_c_on_event_par_calendar_title);
		ui_setParameterTitleResource("DATESTART", ResourceIds.mod_calendar_com_c_on_event_par_calendar_startdate);
		ui_setParameterTitleResource("TIMESTART", ResourceIds.mod_calendar_com_c_on_event_par_calendar_starttime);
		ui_setParameterTitleResource("DATEEND", ResourceIds.mod_calendar_com_c_on_event_par_calendar_enddate);
		ui_setParameterTitleResource("TIMEEND", ResourceIds.mod_calendar_com_c_on_event_par_calendar_endtime);
		ui_setParameterTitleResource("SUMMARY", ResourceIds.mod_calendar_com_c_on_event_par_calendar_summary);
		ui_setParameterTitleResource("DESCRIPTION", ResourceIds.mod_calendar_com_c_on_event_par_calendar_description);
		ui_setParameterTitleResource("FRIEND", ResourceIds.mod_calendar_com_c_on_event_par_calendar_attendees);
		ui_setParameterLabelIfNullResource("DESCRIPTION", ResourceIds.mod_calendar_com_c_on_event_par_calendar_description_ifnull);
		ui_setParameterLabelIfNullResource("FRIEND", ResourceIds.mod_calendar_com_c_on_event_par_calendar_attendees_ifnull);
	}
	
	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
		String summary = (String) parameters.get("SUMMARY");
		String description = (String) parameters.get("DESCRIPTION");
		// Date parameters arrive as Integer day counts and are turned into milliseconds: DATESTART
		// 3 gives 3 * 86400000 = 259200000. Because the constant is a long, the product is
		// computed in long and does not wrap at the int range. The time parameters are passed to
		// Event as they arrive.
		long startDate = DAY_DURATION_IN_MILLIS * ((Integer)parameters.get("DATESTART")).intValue();
		long endDate = ((Integer)parameters.get("DATEEND")).intValue() * DAY_DURATION_IN_MILLIS;
		long startTime = ((Integer)parameters.get("TIMESTART")).intValue();
		long endTime = ((Integer)parameters.get("TIMEEND")).intValue();
		EmailAddress attendee = (EmailAddress) parameters.get("FRIEND");
		Calendar calendar =  (Calendar) parameters.get("CALENDARDESC");
		
		Event event = new Event(summary, description, startDate, startTime, endDate, endTime);
		
		// Only the single FRIEND address becomes an attendee; when it is absent, no attendees are
		// set on the event.
		if (attendee != null)
			event.setAttendees(new String[] {attendee.getEmailAddress(this.getContext())});
		
		// A new client is built on every invocation with offlineLoad false, so without a stored
		// token the login screen is started and the post is still attempted. The call blocks this
		// thread until the server responds, and both outcomes are ignored.
		new GoogleCalendarClient(getContext(), false).createEventSync(calendar, event, new GoogleCalendarClient.CreateEventCallback() {
			public void onSuccess() {}
			public void onError(Throwable e) {}
		});
		
		// The action produces no variables, so the result map is always empty.
		return new HashMap<String, Object>();
	}
}
