package com.solbenia.rest.model;

/**
 * A featured category with its texts and pictures.
 */
public class FeaturedPack {

	private String title;
	private String description;
	private String category;
	private String iconUrl;
	private String imageUrl;

	public FeaturedPack() {
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getCategory() {
		return category;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

}
