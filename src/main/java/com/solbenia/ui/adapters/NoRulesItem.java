/*
 * Row holding the text RuleListAdapter puts into the txt_no_rules view of its no-rules layout.
 */
package com.solbenia.ui.adapters;

public class NoRulesItem implements ListItem {

    private String message;
    
    public NoRulesItem(String message) {
        this.message = message;
    }
    
    public String getMessage() {
        return message;
    }
    
    @Override
    public ItemType getType() {
        return ItemType.NO_RULES_ITEM;
    }

}
