/*
 * Part of the replacement servers (SolbeniaServer): the Google Calendar v3 calls of the CALENDAR
 * module (GoogleCalendarClient), under /calendar/v3; the client's base URL setting
 * (solbenia.calendar.url) points at getBaseUrl(). Each OAuth token stands for one user, who gets
 * one writeable calendar ("primary", in this machine's time zone) and the shared read-only holiday
 * calendar when first seen. Events are kept as sent; a list answers the events of a calendar that
 * overlap timeMin..timeMax, with their times written in the event's time zone, as the client reads
 * them.
 */
package com.solbenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbenia.sdk.module.calendar.GoogleCalendarClient;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public class GoogleCalendarApi {

	public static final String HOLIDAYS = "en.usa#holiday@group.v.calendar.google.com";

	/** Calendar id to its calendarList entry and its events, per token. */
	private final Map<String, Map<String, JsonObject>> calendars = new LinkedHashMap<String, Map<String, JsonObject>>();
	private final Map<String, Map<String, JsonObject>> events = new LinkedHashMap<String, Map<String, JsonObject>>();
	private int nextId;

	private GoogleCalendarApi() {
	}

	public static String getBaseUrl(SolbeniaServer server) {
		return server.getRootUrl() + "/calendar/v3";
	}

	/** Adds the routes to the server and points GoogleCalendarClient at it. */
	public static GoogleCalendarApi register(SolbeniaServer server) {
		GoogleCalendarApi api = new GoogleCalendarApi();
		String base = "/calendar/v3";
		server.route("GET", base + "/users/me/calendarList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject calendar : api.calendarsOf(r).values())
				items.add(calendar);
			return SolbeniaServer.obj("kind", "calendar#calendarList", "items", items);
		});
		server.route("GET", base + "/calendars/{calendarId}/events", r -> {
			JsonObject calendar = SolbeniaServer.find(api.calendarsOf(r), r.param("calendarId"), "calendar");
			Instant min = r.param("timeMin") == null ? Instant.MIN : Instant.parse(r.param("timeMin"));
			Instant max = r.param("timeMax") == null ? Instant.MAX : Instant.parse(r.param("timeMax"));
			JsonArray items = new JsonArray();
			for (JsonObject event : api.events.get(calendar.get("id").getAsString()).values()) {
				Instant start = instant(event.getAsJsonObject("start"));
				Instant end = instant(event.getAsJsonObject("end"));
				if (end.isAfter(min) && start.isBefore(max))
					items.add(written(event));
			}
			return SolbeniaServer.obj("kind", "calendar#events", "items", items);
		});
		server.route("POST", base + "/calendars/{calendarId}/events", r -> {
			JsonObject calendar = SolbeniaServer.find(api.calendarsOf(r), r.param("calendarId"), "calendar");
			if (!"owner".equals(calendar.get("accessRole").getAsString()))
				throw new SolbeniaServer.Failure(403, "calendar is not writeable");
			JsonObject event = r.json();
			if (!event.has("start") || !event.has("end"))
				throw new SolbeniaServer.Failure(400, "start and end are required");
			instant(event.getAsJsonObject("start"));
			instant(event.getAsJsonObject("end"));
			String now = Instant.now().toString();
			event.addProperty("id", "ev" + (++api.nextId));
			event.addProperty("status", "confirmed");
			event.addProperty("created", now);
			event.addProperty("updated", now);
			api.events.get(calendar.get("id").getAsString()).put(event.get("id").getAsString(), event);
			return written(event);
		});
		System.setProperty(GoogleCalendarClient.BASE_URL_PROPERTY, getBaseUrl(server));
		return api;
	}

	/** The calendars of the token in the Authorization header ("OAuth token"); 401 without one. */
	private Map<String, JsonObject> calendarsOf(SolbeniaServer.Request request) {
		String auth = request.header("Authorization");
		if (auth == null || !auth.startsWith("OAuth ") || auth.length() <= 6)
			throw new SolbeniaServer.Failure(401, "invalid credentials");
		String token = auth.substring(6);
		return calendars.computeIfAbsent(token, t -> {
			Map<String, JsonObject> own = new LinkedHashMap<String, JsonObject>();
			String id = calendars.isEmpty() ? "primary" : "primary-" + (calendars.size() + 1);
			own.put(id, SolbeniaServer.obj("id", id, "summary", "Calendar", "timeZone", TimeZone.getDefault().getID(),
					"foregroundColor", "#000000", "backgroundColor", "#9fc6e7", "selected", true, "primary", true,
					"accessRole", "owner"));
			events.put(id, new LinkedHashMap<String, JsonObject>());
			// the read-only holiday calendar every user sees; its id holds '#' and '@'
			own.put(HOLIDAYS, SolbeniaServer.obj("id", HOLIDAYS, "summary", "Holidays", "timeZone", TimeZone.getDefault().getID(),
					"accessRole", "reader"));
			events.putIfAbsent(HOLIDAYS, new LinkedHashMap<String, JsonObject>());
			return own;
		});
	}

	/** The instant of a start or end: a dateTime with offset or 'Z', or an all-day date (UTC). */
	private static Instant instant(JsonObject time) {
		try {
			if (time.has("dateTime"))
				return OffsetDateTime.parse(time.get("dateTime").getAsString()).toInstant();
			return Instant.parse(time.get("date").getAsString() + "T00:00:00Z");
		} catch (RuntimeException e) {
			throw new SolbeniaServer.Failure(400, "bad time " + time);
		}
	}

	/** A copy of the event whose dateTimes are written with the offset of their own time zone. */
	private static JsonObject written(JsonObject event) {
		JsonObject copy = event.deepCopy();
		for (String key : new String[] { "start", "end" }) {
			JsonObject time = copy.getAsJsonObject(key);
			if (time.has("dateTime")) {
				ZoneId zone = time.has("timeZone") ? ZoneId.of(time.get("timeZone").getAsString()) : ZoneId.systemDefault();
				time.addProperty("dateTime", instant(time).atZone(zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
			}
		}
		return copy;
	}
}
