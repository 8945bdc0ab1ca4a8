/*
 * Contract for featured list rows: a title, possibly null, and the ItemType that picks the row's
 * layout.
 */
package com.solbenia.ui.featured;

public interface ListItem {
	public String getTitle();
	public ItemType getType();
}
