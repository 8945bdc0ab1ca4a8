/*
 * Notified by TabChangeHandler whenever a module tab of the rule editor reports a change.
 */
package com.solbenia.ui.editor;

public interface DraftChangeListener {

	void onChanged();

}
