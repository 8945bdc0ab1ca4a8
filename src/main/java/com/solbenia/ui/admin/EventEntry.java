/*
 * Holds one logged admin event and orders events by timestamp, which AdminActivity relies on when
 * it sorts the list.
 */
package com.solbenia.ui.admin;

import java.util.Date;

public class EventEntry implements Comparable {

	public String title;
	public String description;
	public Date timestamp;
	
	final EventStore store;
	
	public EventEntry(EventStore store) {
		this.store = store;
	}
	
	@Override
	public int compareTo(Object another) {
		return compareByTimestamp((EventEntry)another); 
	}

	/**
	 * Both timestamps must be set; logRule and cursorToEvent always set them.
	 */
	public int compareByTimestamp(EventEntry other) {
		return timestamp.compareTo(other.timestamp);
	}
}
