/*
 * Looks up a display name for an id off the main thread, then writes it into the owning editor's
 * text field.
 */
package com.solbenia.sdk.module.box.editor;

import android.os.AsyncTask;

class Uri_Alternative_editor_browser_GetNameTask extends AsyncTask<String, Void, Void> {

	private String name="";
	
	final Uri_Alternative_editor_browser owner;
	
	Uri_Alternative_editor_browser_GetNameTask(Uri_Alternative_editor_browser owner) {
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground(String... callingPath) {
		
		// Runs on a worker thread and only uses the first argument; boxClient must already be set
		// by the owner's init.
		name = owner.boxClient.getFileNameFromId(callingPath[0]);
		
		return null;
		
	}

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the main thread, where the view may be touched; a cancelled task skips this
        // step.
        this.owner.editText.setText(this.name);
    }
}
