package com.solbenia.ui.community.ratings;

/**
 * Enum for the different types of items inside the Ratings ListView
 *
 */
public enum ItemType {
	/**
	 * Ordinals serve as adapter view type ids, so order and count matter.
	 */
	REVIEW_ITEM, LOADING_ITEM
}
