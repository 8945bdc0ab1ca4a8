package com.solbenia.rest.model;

/**
 * A suggestion pack with the rules it offers to this device.
 */
public class SuggestionResponse {

	private String title;
	private String description;
	private SuggestedRule[] rules;

	public SuggestionResponse() {
	}

	public SuggestedRule[] getRules() {
		return rules;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

}
