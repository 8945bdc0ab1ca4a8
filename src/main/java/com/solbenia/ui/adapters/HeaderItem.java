/*
 * List entry of type HEADER_ITEM, which RuleListAdapter renders as the featured header row and
 * checks for at position 0 before applying parallax.
 */
package com.solbenia.ui.adapters;

public class HeaderItem implements ListItem {

    @SuppressWarnings("unused")
    private String title;
    private String subtitle;
    
    public HeaderItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
    
    @Override
    public ItemType getType() {
        return ItemType.HEADER_ITEM;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
