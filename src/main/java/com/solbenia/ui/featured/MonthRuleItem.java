/*
 * Data for the month-rule row: the rule itself, which is passed on to the details screen, plus the
 * title, description and banner image URL shown in the row. All values are set once, in the
 * constructor.
 */
package com.solbenia.ui.featured;

import com.solbenia.rest.model.PublicRule;

public class MonthRuleItem implements ListItem {
	private String title;
	private String description;
	private String imageUrl;
	private PublicRule rule;

	public MonthRuleItem(PublicRule rule, String title, String description, String imageUrl) {
		this.title = title;
		this.description = description;
		this.imageUrl = imageUrl;
		this.rule = rule;
	}

	public PublicRule getRule() {
		return rule;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public ItemType getType() {
		return ItemType.MONTH_RULE;
	}
}
