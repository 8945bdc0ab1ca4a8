/*
 * Row for the hot and latest shortcuts; it has no title, so the adapter skips title binding.
 */
package com.solbenia.ui.featured;

public class HotLatestItem implements ListItem {

	@Override
	public String getTitle() {
		return null;
	}
	
	@Override
	public ItemType getType() {
		return ItemType.HOT_LATEST;
	}

}
