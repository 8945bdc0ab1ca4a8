/*
 * Row with no data that RuleListAdapter inflates as its loading layout.
 */
package com.solbenia.ui.adapters;

public class LoadingItem implements ListItem {

    @Override
    public ItemType getType() {
        return ItemType.LOADING_ITEM;
    }

}
