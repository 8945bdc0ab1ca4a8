/*
 * Row kinds of the featured list; the ordinals serve as the adapter's view types and set their
 * count.
 */
package com.solbenia.ui.featured;

public enum ItemType {
	HEADER,
	MONTH_RULE,
	FEATURED_PACK,
	HOT_LATEST
}
