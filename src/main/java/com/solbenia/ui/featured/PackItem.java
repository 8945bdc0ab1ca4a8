package com.solbenia.ui.featured;

/**
 * Row for a featured pack. The banner shown in the row is the pack's image; its icon is not shown.
 */
public class PackItem implements ListItem {
	private String title;
	private String description;
	private String category;
	private String imageUrl;

	public PackItem(String title, String description, String category, String iconUrl, String imageUrl) {
		this.title = title;
		this.description = description;
		this.category = category;
		this.imageUrl = imageUrl;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getCategory() {
		return category;
	}

	public String getBannerUrl() {
		return imageUrl;
	}

	@Override
	public ItemType getType() {
		return ItemType.FEATURED_PACK;
	}
}
