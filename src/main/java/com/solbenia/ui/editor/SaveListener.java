/*
 * Callback invoked when the editor's save button is clicked.
 */
package com.solbenia.ui.editor;

public interface SaveListener {

	void onSave();

}
