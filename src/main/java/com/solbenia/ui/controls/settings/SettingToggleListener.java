/*
 * Callback that receives a SettingView switch's new checked state.
 */
package com.solbenia.ui.controls.settings;

public interface SettingToggleListener {

	public void onToggleChanged(boolean checked);
	
}
