/*
 * Holder for suggestion packs, stored under the field name packs and reached through longer-named
 * accessors.
 */
package com.solbenia.rest.model;

public class SuggestionPacksResponse {
		
	private SuggestionPack[] packs;
	
	public SuggestionPack[] getSuggestionPacks() {
		return packs;
	}
	
	public void setSuggestionPacks(SuggestionPack[] suggestionPacks) {
		this.packs = suggestionPacks;
	}

}
