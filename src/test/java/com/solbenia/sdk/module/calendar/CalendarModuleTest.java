package com.solbenia.sdk.module.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.DeviceRules;
import com.solbenia.sdk.module.calendar.editor.GoogleCalendarActivity;
import com.solbenia.server.GoogleCalendarApi;
import com.solbenia.server.SolbeniaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarModuleTest {

	private static final long DAY = 24 * 60 * 60 * 1000L;

	private Application app;
	private SolbeniaServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = SolbeniaServer.start();
		// what the calendar sign-in screen stores
		app.getSharedPreferences(GoogleCalendarActivity.PREFERENCE_FILE, Context.MODE_PRIVATE).edit()
				.putString("name", "me@example.com").putString("token", "calendar-token").commit();
		RuleFixture.startEngine(app);
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
		server.stop();
	}

	@Test
	public void eventCreatedByActionIsListedByServerAndFiresEventTrigger() throws Exception {
		List<Calendar> calendars = new ArrayList<Calendar>();
		new GoogleCalendarClient(app, true).getCalendarsAsync(true, calendarsInto(calendars));
		RuleFixture.waitFor(() -> !calendars.isEmpty());
		Calendar calendar = calendars.get(0);
		long now = System.currentTimeMillis() / 60000 * 60000;
		long start = now - 5 * 60000;
		long end = now + 25 * 60000;
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		new RuleFixture("plan")
				.trigger("ALARM", "ALARM-EVERY", "INTERVAL", "CORE", "DURATION", 60, "REPEAT", "CORE", "BOOLEAN", false)
				.performer("CALENDAR", "CREATE-EVENT", "CALENDARDESC", "CALENDAR", "CALENDARDESC", calendar,
						"DATESTART", "CORE", "DATE", localDay(start), "TIMESTART", "CORE", "TIME", (int) (local(start) % DAY),
						"DATEEND", "CORE", "DATE", localDay(end), "TIMEEND", "CORE", "TIME", (int) (local(end) % DAY),
						"SUMMARY", "CORE", "STRING", "Standup")
				.saveAndEnable(app);
		alarms.getNextScheduledAlarm().operation.send();
		List<Event> listed = new ArrayList<Event>();
		RuleFixture.waitFor(() -> {
			new GoogleCalendarClient(app, true).getEventsAsync(calendar, now - DAY, now + DAY, eventsInto(listed));
			return !listed.isEmpty();
		});
		assertEquals("Standup", listed.get(0).getSummary());
		assertEquals(start, listed.get(0).getStartDateTime());

		DeviceRules.withTriggerVariables(new RuleFixture("on-standup")
				.trigger("CALENDAR", "ON-EVENT", "CALENDARDESC", "CALENDAR", "CALENDARDESC", calendar)
				.performer("NOTIFICATION", "TOAST"), "TEXT", "EVENTTOSEND").saveAndEnable(app);
		alarms.getNextScheduledAlarm().operation.send();
		RuleFixture.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Standup"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(GoogleCalendarClient.formatTimeForHumans(start)));
	}

	@Test
	public void signInAskedFromAScreenAnswersThatScreen() {
		app.getSharedPreferences(GoogleCalendarActivity.PREFERENCE_FILE, Context.MODE_PRIVATE).edit().clear().commit();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

		new GoogleCalendarClient(screen, false);
		ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(GoogleCalendarActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(0, login.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void eventOfADayStartsAtItsLocalTimeOnThatDay() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			// 2 January 1970 at 9:00 in New York is 14:00 UTC
			Event event = new Event("Standup", null, DAY, 9 * 3600000L, DAY, 10 * 3600000L);
			assertEquals(DAY + 14 * 3600000L, event.getStartDateTime());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void calendarListRefusingAnExpiredTokenReportsItAndIsAskedAgainWithANewToken() throws Exception {
		Account google = new Account("me@example.com", "com.google");
		AccountManager.get(app).addAccountExplicitly(google, null, null);
		AccountManager.get(app).setAuthToken(google, "oauth2:" + GoogleCalendarActivity.SCOPE, "fresh-token");
		app.getSharedPreferences(GoogleCalendarActivity.PREFERENCE_FILE, Context.MODE_PRIVATE).edit().putString("token", "").commit();
		List<Throwable> errors = new ArrayList<Throwable>();
		List<Calendar> calendars = new ArrayList<Calendar>();

		new GoogleCalendarClient(app, true).getCalendarsAsync(false, new GoogleCalendarClient.GetCalendarsCallback() {
			public void onSuccess(List<Calendar> list) {
				calendars.addAll(list);
			}

			public void onError(Throwable e) {
				errors.add(e);
			}
		});
		RuleFixture.waitFor(() -> !calendars.isEmpty());
		assertEquals(1, errors.size());
	}

	@Test
	public void eventsOfACalendarWhoseIdHoldsAHashAreListed() throws Exception {
		List<Calendar> calendars = new ArrayList<Calendar>();
		new GoogleCalendarClient(app, true).getCalendarsAsync(false, calendarsInto(calendars));
		RuleFixture.waitFor(() -> !calendars.isEmpty());
		Calendar holidays = null;
		for (Calendar calendar : calendars)
			if (calendar.getId().equals(GoogleCalendarApi.HOLIDAYS))
				holidays = calendar;
		List<Object> answers = new ArrayList<Object>();

		new GoogleCalendarClient(app, true).getEventsAsync(holidays, 0, System.currentTimeMillis(), new GoogleCalendarClient.GetEventsCallback() {
			public void onSuccess(List<Event> events) {
				answers.add(events);
			}

			public void onError(Throwable e) {
				answers.add(e);
			}
		});
		RuleFixture.waitFor(() -> !answers.isEmpty());
		assertEquals(Collections.emptyList(), answers.get(0));
	}

	private static long local(long time) {
		return time + TimeZone.getDefault().getOffset(time);
	}

	/** A date as the rule editor keeps it: days since 1970-01-01. */
	private static int localDay(long time) {
		return (int) (local(time) / DAY);
	}

	private static GoogleCalendarClient.GetCalendarsCallback calendarsInto(List<Calendar> into) {
		return new GoogleCalendarClient.GetCalendarsCallback() {
			public void onSuccess(List<Calendar> calendars) {
				into.addAll(calendars);
			}

			public void onError(Throwable e) {
			}
		};
	}

	private static GoogleCalendarClient.GetEventsCallback eventsInto(List<Event> into) {
		return new GoogleCalendarClient.GetEventsCallback() {
			public void onSuccess(List<Event> events) {
				into.addAll(events);
			}

			public void onError(Throwable e) {
			}
		};
	}
}
