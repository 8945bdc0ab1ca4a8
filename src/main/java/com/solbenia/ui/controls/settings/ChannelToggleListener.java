/*
 * Callback that receives a ChannelView switch's new checked state.
 */
package com.solbenia.ui.controls.settings;

public interface ChannelToggleListener {

	public void onToggleChanged(boolean checked);
	
}
