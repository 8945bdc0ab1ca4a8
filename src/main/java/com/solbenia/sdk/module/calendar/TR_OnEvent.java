/*
 * Fires a rule when an event in the chosen calendar has started and matches the rule's keyword and
 * location. On each inexact repeat, onTimeout reads the rule parameters and asks
 * GoogleCalendarClient asynchronously for events around the current time. The callback then
 * filters the events, records each event id for the rule and calls trigger with the event and its
 * location.
 */
package com.solbenia.sdk.module.calendar;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.location.model.Area;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TR_OnEvent extends CalendarAlarmBasedTrigger {

	private static final String LOG_TAG = "Calendar";

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId, Map<String, Object> params) {
		// Polls roughly every REPEAT_INTERVAL (10 minutes). The exact timing is left to the
		// scheduler.
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(final String ruleId, final Map<String, Object> params) {
		final String keyword = (String)params.get("KEYWORD");
		final Area area = (Area)params.get("LOCATION");
		// locationString stays null when the rule has no LOCATION area, and filter receives it
		// that way.
		final String locationString = (area == null) ? null : area.getCenter().getAddress();
		
		final GregorianCalendar now = (GregorianCalendar) GregorianCalendar.getInstance();
		// The query window spans 30 minutes (1,800,000 ms) on each side of now. At 10:00 it covers
		// 9:30 to 10:30, so an event that started up to half an hour ago is still fetched.
		final long startDateTime = now.getTimeInMillis() - 30 * 60 * 1000;
		final long endDateTime = now.getTimeInMillis() + 30 * 60 * 1000;

		Calendar cal = (Calendar)params.get("CALENDARDESC");
		final GoogleCalendarClient googleClient = new GoogleCalendarClient(getContext(), false);
		googleClient.getEventsAsync(cal, startDateTime, endDateTime, new GoogleCalendarClient.GetEventsCallback() {
			
			@Override
			public void onSuccess(List<Event> eventList) {
				// Events that have not started yet are skipped and picked up by a later poll once
				// their start passes. This check uses the clock at callback time, not the query's
				// now.
				for (Event event : eventList) {
					// Is this event started?
					if (GregorianCalendar.getInstance().getTimeInMillis() > event.getStartDateTime()) {
						// Filter and avoid duplicates
						if (!filter(event, keyword, locationString))
							continue;
						if (isTriggered(ruleId, event.getId()))
							continue;

						SolbeniaLog.info(LOG_TAG, " Event occurring at " + event.getStartDateTime());				
						// The id is recorded before trigger runs, so a later poll that fetches the
						// same event skips it at the isTriggered check.
						putTriggered(ruleId, event.getId());
						
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("EVENTTOSEND", event);
						map.put("EVENTPOS", event.getLocation());
						trigger(ruleId, map);
					}
				}
			}
			
			@Override
			public void onError(Throwable cause) {
				SolbeniaLog.error(LOG_TAG, cause.getMessage(), new Exception(cause));
			}
		});
	}

}
