package com.solbenia.rest.model;

/**
 * Names the rule of the month: the public id of a featured rule, its category, banner and texts.
 */
public class FeaturedRuleRequest {

	private String banner;
	private String title;
	private String description;
	private String category;
	private String featuredRule;

	public FeaturedRuleRequest() {
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setFeaturedRule(String featuredRule) {
		this.featuredRule = featuredRule;
	}

}
