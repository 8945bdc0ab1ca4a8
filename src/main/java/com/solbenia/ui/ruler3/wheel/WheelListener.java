/*
 * Single no-argument callback, onChanged, that listeners implement to receive change notices.
 */
package com.solbenia.ui.ruler3.wheel;

public interface WheelListener {
	
	public void onChanged();
	
}
