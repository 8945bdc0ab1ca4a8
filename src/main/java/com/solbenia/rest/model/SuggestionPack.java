package com.solbenia.rest.model;

/**
 * A category that rules can be suggested for.
 */
public class SuggestionPack {

	private String category;

	public SuggestionPack() {
	}

	public String getCategory() {
		return category;
	}

}
