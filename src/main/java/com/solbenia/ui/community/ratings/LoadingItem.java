package com.solbenia.ui.community.ratings;

/**
 * List item for loading indicator
 * Needs to appear in the bottom of ratings list during ratings loading from server
 *
 */
public class LoadingItem implements ListItem {

	@Override
	public ItemType getType() {
		return ItemType.LOADING_ITEM;
	}


}
