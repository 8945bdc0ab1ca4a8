/*
 * Mappable holder for an array of entries, which stays null until set.
 */
package com.solbenia.rest.model;

import com.solbenia.datacollector.Entry;

public class EntryContainer {

	private Entry[] entries;

	public Entry[] getEntries() {
		return entries;
	}

	public void setEntries(Entry[] entries) {
		this.entries = entries;
	}

}
