/*
 * Holds one parsed Box event, or, when built with the one-argument constructor, the marker that
 * getEvents appends to carry next_stream_position.
 */
package com.solbenia.sdk.module.box;

public class Event {
	private String event_id, event_type, created_by, next_stream_position, type, fileName;
	private long create_at;

	Event(String event_id, String event_type, String created_by, long create_at, String type, String name) {
		this.event_id = event_id;
		this.event_type = event_type;
		this.created_by = created_by;
		this.create_at = create_at;
		this.type = type;
		fileName = name;
	}

	/**
	 * A marker has empty strings and a zero time, so its type never equals "folder"; fileName
	 * stays null.
	 */
	Event(String stream_position) {
		event_id = "";
		event_type = "";
		created_by = "";
		create_at = Long.valueOf(0);
		type = "";
		next_stream_position = stream_position;
	}

	public String getEventId() {
		return event_id;
	}

	public String getEventType() {
		return event_type;
	}

	public String getCreatedBy() {
		return created_by;
	}

	public String getType() {
		return type;
	}

	public long getCreateAt() {
		return create_at;
	}

	public String getNextStream() {
		return next_stream_position;
	}

	public String getFileName() {
		return fileName;
	}
}
