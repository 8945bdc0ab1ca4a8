/*
 * Supplies the indicator and divider color for a tab position.
 */
package com.solbenia.ui.controls.tabs;

public interface TabColorProvider {

	
	// Methods
	public int getIndicatorColor(int position);
	public int getDividerColor(int position);
	
}
