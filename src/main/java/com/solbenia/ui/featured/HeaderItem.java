/*
 * List row showing only a section title, typed HEADER so the adapter inflates the header layout.
 */
package com.solbenia.ui.featured;

public class HeaderItem implements ListItem {
	private String title;

	public HeaderItem(String title) {
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public ItemType getType() {
		return ItemType.HEADER;
	}
}
