/*
 * Converts an Event to bytes and back and builds its text for the user. The instance methods
 * delegate to static helpers so the array codec can reuse the same per-event format. The layout is
 * five length-prefixed strings (id, summary, description, location, calendar id). These are
 * followed by an attendee count with that many length-prefixed attendees, then four 8-byte times:
 * start, end, updated, created.
 */
package com.solbenia.sdk.module.calendar;

import android.content.Context;
import android.text.TextUtils;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.ResourceIds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VT_Event extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Event.class;
	}

	@Override
	public byte[] encode(Object value) {
		return encodeEvent(value);
	}

	@Override
	public Object decode(byte[] bytes) throws Exception {
		return decodeEvent(bytes);
	}

	@Override
	public String getStringRepresentation(Object value) {
		return getEventRepresentation(getContext(), value);
	}

	
	
	
	public static byte[] encodeEvent(Object value) {
		Event event = (Event)value;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			baos.write(encodeInt(event.getId().getBytes("UTF-8").length));
			baos.write(encodeString(event.getId()));
			
			baos.write(encodeInt(event.getSummary().getBytes("UTF-8").length));
			baos.write(encodeString(event.getSummary()));
			
			baos.write(encodeInt(event.getDescription().getBytes("UTF-8").length));
			baos.write(encodeString(event.getDescription()));
			
			baos.write(encodeInt(event.getLocation().getBytes("UTF-8").length));
			baos.write(encodeString(event.getLocation()));

			baos.write(encodeInt(event.getCalendarId().getBytes("UTF-8").length));
			baos.write(encodeString(event.getCalendarId()));

			// Without attendees only a zero count is written. With attendees "x" and "yz" the
			// bytes are count 2, length 1 and "x", then length 2 and "yz".
			if (!event.hasAttendees()) {
				baos.write(encodeInt(0));
			} else {
				String[] attendeeArray = event.getAttendees();
				baos.write(encodeInt(attendeeArray.length));
				for (String a : attendeeArray) {
					baos.write(encodeInt(a.getBytes("UTF-8").length));
					baos.write(encodeString(a));
				}
			}

			// The times follow the attendees in this fixed order, and decodeEvent reads them back
			// in the same order.
			baos.write(encodeLong(event.getStartDateTime()));
			baos.write(encodeLong(event.getEndDateTime()));
			baos.write(encodeLong(event.getUpdatedDateTime()));
			baos.write(encodeLong(event.getCreatedDateTime()));
		} catch (IOException e) {
			// This should not happen!
		}

		return baos.toByteArray();
	}

	
	
	
	public static Object decodeEvent(byte[] bytes) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		
		byte[] size = new byte[4];
		bais.read(size, 0, 4);
		byte[] id = new byte[decodeInt(size)];
		bais.read(id, 0, id.length);
		
		bais.read(size, 0, 4);
		byte[] summary = new byte[decodeInt(size)];
		bais.read(summary, 0, summary.length);
		
		bais.read(size, 0, 4);
		byte[] description = new byte[decodeInt(size)];
		bais.read(description, 0, description.length);
		
		bais.read(size, 0, 4);
		byte[] location = new byte[decodeInt(size)];
		bais.read(location, 0, location.length);
		
		bais.read(size, 0, 4);
		byte[] calendarId = new byte[decodeInt(size)];
		bais.read(calendarId, 0, calendarId.length);

		bais.read(size, 0, 4);
		int numberOfAttendees = decodeInt(size);
		// A zero count yields an empty array, not null, and setAttendees receives that empty
		// array.
		String[] attendeeArray = new String[numberOfAttendees];
		for (int i=0; i<numberOfAttendees; i++) {
			bais.read(size, 0, 4);
			byte[] a = new byte[decodeInt(size)];
			bais.read(a, 0, a.length);
			
			attendeeArray[i] = decodeString(a);
		}
		
		// Each timestamp takes 8 bytes, read into one reused buffer.
		byte[] longArray = new byte[8];
		bais.read(longArray, 0, 8);
		long startDateTime = decodeLong(longArray);
		
		bais.read(longArray, 0, 8);
		long endDateTime = decodeLong(longArray);
		
		bais.read(longArray, 0, 8);
		long updatedDateTime = decodeLong(longArray);
		
		bais.read(longArray, 0, 8);
		long createdDateTime = decodeLong(longArray);
		
		String strId = decodeString(id);
		String strSummary = decodeString(summary);
		String strDescription = decodeString(description);
		String strLocation = decodeString(location);
		String strCalendarId = decodeString(calendarId);
		
		// Summary, description, start and end go through the constructor; id, created and updated
		// times, attendees, location and calendar id are set afterwards.
		Event e = new Event(strSummary, strDescription, startDateTime, endDateTime);
		e.setId(strId);
		e.setCreatedDateTime(createdDateTime);
		e.setUpdatedDateTime(updatedDateTime);
		e.setAttendees(attendeeArray);
		e.setLocation(strLocation);
		e.setCalendarId(strCalendarId);
		
		return e;
	}

	
	

	// Not a VT specific method
	public static String getEventRepresentation(Context context, Object value) {
		Event event = (Event)value;
		// A null or empty summary shows as "-", so the summary label is never left blank.
		String summary = (TextUtils.isEmpty(event.getSummary())) ? "-" : event.getSummary();
		
		String representation = "";
		representation = representation + context.getString(ResourceIds.mod_calendar_com_c_on_event);
		representation = representation + " " + context.getString(ResourceIds.mod_calendar_com_c_on_event_par_calendar_summary) + ": " + summary;
		// The description part, with its " | " separator, is left out entirely when the
		// description is empty.
		if (!TextUtils.isEmpty(event.getDescription())) {
			representation = representation + " | " + context.getString(ResourceIds.mod_calendar_com_c_on_event_par_calendar_description) + ": " + event.getDescription();
		}
		// The last part fills the localized event template with start and end times formatted by
		// GoogleCalendarClient.formatTimeForHumans.
		representation = representation + " | " + String.format(context.getString(ResourceIds.mod_calendar_com_c_event_desc), 
				GoogleCalendarClient.formatTimeForHumans(event.getStartDateTime()), 
				GoogleCalendarClient.formatTimeForHumans(event.getEndDateTime()));
		
		return representation;
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return null;
	}
	
}
