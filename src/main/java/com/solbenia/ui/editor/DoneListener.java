/*
 * Callback interface with a single no-argument onDone notification.
 */
package com.solbenia.ui.editor;

public interface DoneListener {

	void onDone();

}
