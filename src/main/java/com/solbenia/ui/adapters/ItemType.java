/*
 * Row kinds for RuleListAdapter; each ordinal doubles as the adapter's view type.
 */
package com.solbenia.ui.adapters;

public enum ItemType {
    HEADER_ITEM,
    WALL_RULE,
    LOADING_ITEM,
    NO_RULES_ITEM
}
