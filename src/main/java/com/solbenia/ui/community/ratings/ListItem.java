package com.solbenia.ui.community.ratings;

/**
 * Item shown in a ratings list
 *
 */
public interface ListItem {


	public ItemType getType();
}
