package com.solbenia.sdk.module.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.solbenia.commons.SolbeniaLog;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One calendar event. It travels between the event picker and its editor as a Parcelable, and is
 * stored through VT_Event, which needs every string field but the description to be non-null.
 */
public class Event implements Parcelable {

	private static final String LOG_TAG = "Calendar";

	private String id = "";
	private String summary;
	private String description;
	private String location = "";
	private String calendarId = "";
	private String[] attendees;

	private long startDateTime;
	private long endDateTime;
	private long createdDateTime;
	private long updatedDateTime;

	public Event(String summary, String description, long startDateTime, long endDateTime) {
		this.summary = summary;
		this.description = description;
		this.startDateTime = startDateTime;
		this.endDateTime = endDateTime;
	}

	/**
	 * startDate and endDate are midnight GMT of a day, as a DATE value gives them; startTime and
	 * endTime are millisecond offsets added to local midnight of that day. For example, a
	 * startTime of 32,400,000 adds 9 hours.
	 */
	public Event(String summary, String description, long startDate, long startTime, long endDate, long endTime) {
		this(summary, description, atMidnight(startDate) + startTime, atMidnight(endDate) + endTime);
	}

	private static long atMidnight(long date) {
		GregorianCalendar gmt = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		gmt.setTimeInMillis(date);
		return new GregorianCalendar(gmt.get(GregorianCalendar.YEAR), gmt.get(GregorianCalendar.MONTH),
				gmt.get(GregorianCalendar.DAY_OF_MONTH)).getTimeInMillis();
	}

	/**
	 * Reads the "items" of an events list answer. Timed events use "dateTime" and all-day ones
	 * "date". Absent optional fields default to "", except description, which defaults to "-".
	 * An item that cannot be read is left out; a missing "items" array gives an empty list.
	 */
	public static List<Event> createEventsFromJSON(JSONObject data) {
		List<Event> events = new ArrayList<Event>();
		JSONArray items = data.optJSONArray("items");
		if (items == null)
			return events;
		for (int i = 0; i < items.length(); i++) {
			try {
				JSONObject item = items.getJSONObject(i);
				Event event = new Event(item.optString("summary", ""), item.optString("description", "-"),
						readTime(item.getJSONObject("start")), readTime(item.getJSONObject("end")));
				event.setId(item.optString("id", ""));
				event.setLocation(item.optString("location", ""));
				event.setCreatedDateTime(item.has("created") ? GoogleCalendarClient.parseDateTime(item.getString("created")) : 0);
				event.setUpdatedDateTime(item.has("updated") ? GoogleCalendarClient.parseDateTime(item.getString("updated")) : 0);
				JSONArray jAttendees = item.optJSONArray("attendees");
				if (jAttendees != null) {
					String[] emails = new String[jAttendees.length()];
					for (int j = 0; j < emails.length; j++)
						emails[j] = jAttendees.getJSONObject(j).optString("email", "");
					event.setAttendees(emails);
				}
				events.add(event);
			} catch (JSONException e) {
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			}
		}
		return events;
	}

	private static long readTime(JSONObject time) throws JSONException {
		return time.has("dateTime") ? GoogleCalendarClient.parseDateTime(time.getString("dateTime"))
				: GoogleCalendarClient.parseDate(time.getString("date"));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}

	public String[] getAttendees() {
		return attendees;
	}

	public void setAttendees(String[] attendees) {
		this.attendees = attendees;
	}

	/**
	 * False for both a null and an empty array.
	 */
	public boolean hasAttendees() {
		return attendees != null && attendees.length != 0;
	}

	public long getStartDateTime() {
		return startDateTime;
	}

	public long getEndDateTime() {
		return endDateTime;
	}

	public long getCreatedDateTime() {
		return createdDateTime;
	}

	public void setCreatedDateTime(long createdDateTime) {
		this.createdDateTime = createdDateTime;
	}

	public long getUpdatedDateTime() {
		return updatedDateTime;
	}

	public void setUpdatedDateTime(long updatedDateTime) {
		this.updatedDateTime = updatedDateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(summary);
		dest.writeString(description);
		dest.writeString(location);
		dest.writeString(calendarId);
		dest.writeStringArray(attendees);
		dest.writeLong(startDateTime);
		dest.writeLong(endDateTime);
		dest.writeLong(updatedDateTime);
		dest.writeLong(createdDateTime);
	}

	Event(Parcel in) {
		id = in.readString();
		summary = in.readString();
		description = in.readString();
		location = in.readString();
		calendarId = in.readString();
		attendees = in.createStringArray();
		startDateTime = in.readLong();
		endDateTime = in.readLong();
		updatedDateTime = in.readLong();
		createdDateTime = in.readLong();
	}

	public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
		@Override
		public Event createFromParcel(Parcel source) {
			return new Event(source);
		}

		@Override
		public Event[] newArray(int size) {
			return new Event[size];
		}
	};
}
