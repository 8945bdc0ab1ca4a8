package com.solbenia.rest.model;

/**
 * The featured packs together with the rule of the month, its banner and texts (rule is null when
 * none is set).
 */
public class FeaturedPacksResponse {

	private FeaturedPack[] packs;
	private PublicRule rule;
	private String banner;
	private String title;
	private String description;

	public FeaturedPacksResponse() {
	}

	public FeaturedPack[] getFeaturedPacks() {
		return packs;
	}

	public PublicRule getRule() {
		return rule;
	}

	public String getBanner() {
		return banner;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

}
