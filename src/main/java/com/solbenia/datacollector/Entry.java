package com.solbenia.datacollector;

/**
 * One collected event and the wall-clock millis when it happened.
 */
public class Entry {

	public static enum Event {
		airplane_mode_on, airplane_mode_off, bt_on, bt_off, gps_on, gps_off, headset_plugged, headset_unplugged, periodic
	}

	public Event event;
	public long timestamp;

	public Entry(Event event, long timestamp) {
		this.event = event;
		this.timestamp = timestamp;
	}

}
