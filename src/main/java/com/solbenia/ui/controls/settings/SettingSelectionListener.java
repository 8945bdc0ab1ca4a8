/*
 * Callback that receives the text of the option chosen in a SettingView spinner.
 */
package com.solbenia.ui.controls.settings;

public interface SettingSelectionListener {

	public void onSelected(String value);
	
}
