/*
 * Callback a parameter editor fires after it writes a changed value into the draft.
 */
package com.solbenia.ui.editor;

public interface ValidationListener {

	void onValidated();

}
