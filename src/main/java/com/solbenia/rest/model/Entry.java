package com.solbenia.rest.model;

/**
 * One collected event of an EntryContainer.
 */
public class Entry {

	public Entry() {
	}

}
