package com.solbenia.ui.ruler3;

/**
 * This object will hear for the category selected on a cluster wheel.
 * 
 */
public interface ExplorerListener {
    
    /**
     * The event to use to notify that the cluster of entities has changed.
     * 
     * @param category
     *            That has been selected
     */
    public void onSelected(String category);
}
