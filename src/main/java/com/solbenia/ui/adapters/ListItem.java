/*
 * Common type of every RuleListAdapter row, reporting the ItemType that picks its layout.
 */
package com.solbenia.ui.adapters;

public interface ListItem {
    public ItemType getType();
}
