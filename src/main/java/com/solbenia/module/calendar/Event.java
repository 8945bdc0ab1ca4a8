/*
 * Models one calendar event with title, description, location, note, times, id, timestamps,
 * categories and a cancelled flag. parseEvents turns the "items" array of a JSON response into
 * events. Each is built by parseEvent, which fills defaults for missing fields and parses times
 * with CalendarClient. Events pass between activities as Parcelables. writeToParcel and the Parcel
 * constructor must handle the same nine fields in the same order, and CREATOR is what Android uses
 * to rebuild them.
 */
package com.solbenia.module.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event implements Parcelable {

	private String eventId;
	private String title;
	private String description;
	private String location;
	private String note = "";
	
	/**
	 * start and end are millisecond timestamps; the four-argument constructor stores them exactly
	 * as given.
	 */
	private long start;
	private long end;
	
	private long updated;
	private long created;
	
	/**
	 * Only parseEvent sets this. Neither it nor categories is written to a Parcel, so a parcelled
	 * copy has cancelled false and categories null.
	 */
	private boolean cancelled;
	
	private String[] categories;
	
	public Event(String title, String description, long startTime, long endTime) {
		
		this.title = title;
		this.description = description;
		
		this.start = startTime;
		this.end = endTime;
	}
	
	/**
	 * startTime and endTime are millisecond offsets added to their date after its HOUR_OF_DAY, MINUTE,
	 * SECOND and MILLISECOND fields are set to 0. For example, a startTime of 32,400,000 adds 9 hours.
	 */
	public Event(String title, String description, long startDate, long startTime, long endDate, long endTime) {
		
		this.title = title;
		this.description = description;
		
		GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
		gc.setTimeInMillis(startDate);
		gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
		gc.set(GregorianCalendar.MINUTE, 0);
		gc.set(GregorianCalendar.SECOND, 0);
		gc.set(GregorianCalendar.MILLISECOND, 0);
		
		this.start = gc.getTimeInMillis() + startTime;
		
		gc = (GregorianCalendar) GregorianCalendar.getInstance();
		gc.setTimeInMillis(endDate);
		gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
		gc.set(GregorianCalendar.MINUTE, 0);
		gc.set(GregorianCalendar.SECOND, 0);
		gc.set(GregorianCalendar.MILLISECOND, 0);
		
		this.end = gc.getTimeInMillis() + endTime;
	}
	
	public final String getTitle() {
	
		return this.title;
	}
	
	public final String getDescription() {
	
		return this.description;
	}
	
	public final long getStart() {
	
		return this.start;
	}
	
	public final long getEnd() {
	
		return this.end;
	}
	
	/**
	 * If "items" is missing or another JSON error escapes, the stack trace is printed and the
	 * events added so far are returned, so the list may be empty or partial.
	 */
	public static List<Event> parseEvents(JSONObject data) {
		
		List<Event> events = new ArrayList<Event>();
		
		try {

			JSONArray jItems = data.getJSONArray("items");
						
			for(int i = 0; i < jItems.length(); i++) {
				
				// parseEvent returns null for an item it cannot read, so the list can hold null
				// entries.
				events.add(parseEvent(jItems.getJSONObject(i)));
			}
			
		} catch(JSONException e) {

			e.printStackTrace();
		}
		
		return events;
	}
	
	private static Event parseEvent(JSONObject data) {
		
		Event event = null;
		
		try {
			
			// Missing id, summary, status and location become "", and a missing description
			// becomes "-".
			String eid = data.has("id") ? data.getString("id") : "";
			String title = data.has("summary") ? data.getString("summary") : "";
			String description = data.has("description") ? data.getString("description") : "-";
			String status = data.has("status") ? data.getString("status") : "";
			
			String location = data.has("location") ? data.getString("location") : "";
			
			// "dateTime" is used when present, otherwise "date". A missing "start" or "end"
			// object, or neither key, throws JSONException and the event becomes null.
			long start = data.getJSONObject("start").has("dateTime") ? CalendarClient.parseDateTime(data.getJSONObject("start").getString("dateTime")) : CalendarClient.parseDate(data.getJSONObject("start").getString("date"));
			long end = data.getJSONObject("end").has("dateTime") ? CalendarClient.parseDateTime(data.getJSONObject("end").getString("dateTime")) : CalendarClient.parseDate(data.getJSONObject("end").getString("date"));
			
			// Absent created or updated timestamps are stored as 0.
			long created = data.has("created") ? CalendarClient.parseDateTime(data.getString("created")) : 0;
			long updated = data.has("updated") ? CalendarClient.parseDateTime(data.getString("updated")) : 0;
			
			event = new Event(title, description, start, end);
			
			event.setEventId(eid);
			event.setLocation(location);
			event.setCreated(created);
			event.setUpdated(updated);
			// Only the exact status "cancelled" sets the flag; the "" default keeps equals from
			// being called on null.
			event.cancelled = status.equals("cancelled");
			
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		return event;
	}

	public final long getUpdated() {
	
		return updated;
	}

	public final void setUpdated(long updated) {
	
		this.updated = updated;
	}

	public final long getCreated() {
	
		return created;
	}

	public final void setCreated(long created) {
	
		this.created = created;
	}

	public final String getEventId() {
	
		return eventId;
	}

	public final void setEventId(String eventId) {
	
		this.eventId = eventId;
	}

	public final String[] getCategories() {
	
		return categories;
	}

	public final void setCategories(String[] categories) {
	
		this.categories = categories;
	}

	
	/**
	 * False for both a null and a zero-length array.
	 */
	public final boolean hasCategories() {
		
		return categories != null && categories.length != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	
		// This order must match the reads in the Parcel constructor exactly, so adding a field
		// means changing both.
		dest.writeString(eventId);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(location);
		dest.writeString(note);
		dest.writeLong(start);
		dest.writeLong(end);
		dest.writeLong(updated);
		dest.writeLong(created);
	}
	
	public static final Parcelable.Creator CREATOR = new EventCreator();
	
	@Override
	public int describeContents() {
	
		// 0 signals that the parcel holds no file descriptors.
		return 0;
	}
	
	/**
	 * Reads fields in the order writeToParcel wrote them; the note default is overwritten by the
	 * stored value.
	 */
	public Event(Parcel p) {
		
		this.eventId = p.readString();
		this.title = p.readString();
		this.description = p.readString();
		this.location = p.readString();
		this.note = p.readString();
		this.start = p.readLong();
		this.end = p.readLong();
		this.updated = p.readLong();
		this.created = p.readLong();
	}

	public final String getLocation() {
	
		return location;
	}

	public final void setLocation(String location) {
	
		this.location = location;
	}

	public final String getNote() {
	
		return note;
	}

	public final void setNote(String note) {
	
		this.note = note;
	}
}
