/*
 * Pairs an event type with its count; battery_low is the only event.
 */
package com.solbenia.datacollector;

public class TopRulesEntry {
	
	public static enum Event {
		battery_low
	}

	public Event event;
	public long count;

}
