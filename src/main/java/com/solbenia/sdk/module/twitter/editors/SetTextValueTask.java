/*
 * Shows a Twitter status in a VT_Status_Editor: the background step only keeps the status passed
 * as the first parameter, and the UI-thread step writes "screenName: text" into the editor's text
 * view.
 */
package com.solbenia.sdk.module.twitter.editors;

import android.os.AsyncTask;

import com.solbenia.sdk.module.twitter.model.TwitterStatus;

class SetTextValueTask extends AsyncTask<Object, Void, Void> {

	final VT_Status_Editor editor;
	private TwitterStatus status;

	SetTextValueTask(VT_Status_Editor editor) {
		this.editor = editor;
	}

	@Override
	protected Void doInBackground(Object... params) {
		status = (TwitterStatus)params[0];
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		editor.mStatusTextView.setText(status.getScreenName() + ": " + status.getText());
	}
}
