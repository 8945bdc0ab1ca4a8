package com.solbenia.ui.dialog;

/**
 * Receives the chosen category, title and description when a rule is published.
 */
public interface PublishCallback {

	public void onPublish(String category, String title, String description);

}
