package com.solbenia.ui.ruler3;

/**
 * This objects should hear for a select wheel callback
 * 
 */
public interface SelectionListener {

    /**
     * The event to use to notify the change in selection of a cluster wheel
     * fragment
     * 
     * @param category
     *            The category that has been selected
     */
    public void onSelected(String category);
}
