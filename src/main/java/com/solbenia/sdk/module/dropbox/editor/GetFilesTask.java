/*
 * Loads the entries of the browser's current path off the UI thread and shows them in its list. It
 * works directly on the activity's fields: doInBackground replaces listFiles, and onPostExecute,
 * on the UI thread, updates the path text, back button, adapter and click listener, then dismisses
 * the progress dialog shown in onPreExecute.
 */
package com.solbenia.sdk.module.dropbox.editor;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dropbox.client2.DropboxAPI.Entry;

import java.util.Iterator;

/**
 * Task to populate DropBox directory.
 */
class GetFilesTask extends AsyncTask<Void, Boolean, Boolean> {
	private ProgressDialog dialog;
	final DropboxBrowserActivity activity;

	GetFilesTask(DropboxBrowserActivity a) {
		activity = a;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(activity, "", "Loading. Please wait...",
		    true);

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		activity.listFiles = activity.dropboxclient.getFiles(activity.path,
		    false);
		Iterator<Entry> iterator = activity.listFiles.iterator();
		while (iterator.hasNext()) {
			Entry e = iterator.next();
			// With wfiles false only directories stay in the list.
			if (!e.isDir && activity.wfiles == false) {
				iterator.remove();
			}
		}
		return true;
	}

	@Override
	protected void onPostExecute(final Boolean success) {
		super.onPostExecute(success);
		if (activity.path.equals("/"))
			activity.backButton.setEnabled(false);
		else
			activity.backButton.setEnabled(true);
		activity.textPath.setText(activity.path);
		activity.textPath.setSelected(true);
		dialog.dismiss();
		activity.adapter = new FilesCustomAdapter(activity.getBaseContext(),
		    activity.listFiles);
		activity.listView.setOnItemClickListener(activity.onClickDir);
		activity.listView.setAdapter(activity.adapter);
	}

}
