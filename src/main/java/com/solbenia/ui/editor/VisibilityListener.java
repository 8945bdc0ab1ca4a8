/*
 * Receives the new details visibility once the show or hide fade animation has finished.
 */
package com.solbenia.ui.editor;

public interface VisibilityListener {

	void onVisibilityChanged(boolean visible);

}
