package com.solbenia.sdk.module.calendar;

import com.solbenia.commons.SolbeniaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One calendar of the user's Google calendar list. The string fields are never null, because
 * VT_Calendar encodes each of them and the editor parses both colours.
 */
public class Calendar {

	private static final String LOG_TAG = "Calendar";

	private String id;
	private String name;
	private String foreColor = "#000000";
	private String backColor = "#ffffff";
	private String timezone = TimeZone.getDefault().getID();
	private boolean selected;
	private boolean writeable;

	public Calendar(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Reads the "items" of a calendarList answer. Only the owner and writer access roles make a
	 * calendar writeable. A missing "items" array gives an empty list, and an item that cannot be
	 * read is left out.
	 */
	public static List<Calendar> createCalendarsFromJSON(JSONObject data) {
		List<Calendar> calendars = new ArrayList<Calendar>();
		JSONArray items = data.optJSONArray("items");
		if (items == null)
			return calendars;
		for (int i = 0; i < items.length(); i++) {
			try {
				JSONObject item = items.getJSONObject(i);
				Calendar calendar = new Calendar(item.getString("id"), item.optString("summary", item.getString("id")));
				calendar.setForeColor(item.optString("foregroundColor", calendar.getForeColor()));
				calendar.setBackColor(item.optString("backgroundColor", calendar.getBackColor()));
				calendar.setTimezone(item.optString("timeZone", calendar.getTimezone()));
				calendar.setSelected(item.optBoolean("selected", false));
				String role = item.optString("accessRole", "");
				calendar.setWriteable(role.equals("owner") || role.equals("writer"));
				calendars.add(calendar);
			} catch (JSONException e) {
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			}
		}
		return calendars;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getForeColor() {
		return foreColor;
	}

	public void setForeColor(String foreColor) {
		this.foreColor = foreColor;
	}

	public String getBackColor() {
		return backColor;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isWriteable() {
		return writeable;
	}

	public void setWriteable(boolean writeable) {
		this.writeable = writeable;
	}
}
