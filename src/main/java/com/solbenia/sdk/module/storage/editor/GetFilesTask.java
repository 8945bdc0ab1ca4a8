/*
 * Loads the subdirectories of the browser activity's current path off the UI thread, then rebuilds
 * its list, path label and back button. State is shared by writing straight into
 * StorageBrowserActivity's package-private fields. doInBackground fills listFiles, and
 * onPostExecute, which runs on the UI thread, reads path and listFiles to bind a new adapter.
 */
package com.solbenia.sdk.module.storage.editor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.solbenia.sdk.module.storage.FilesCustomAdapter;
import com.solbenia.sdk.module.storage.StorageUtils;

import java.io.File;
import java.util.Iterator;

class GetFilesTask extends AsyncTask<Void, Boolean, Boolean> {
	private ProgressDialog dialog;

	final StorageBrowserActivity activity;

	GetFilesTask(StorageBrowserActivity activity)

	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {

		// The dialog is indeterminate and shows only a message; onPostExecute dismisses it.
		dialog = ProgressDialog.show(activity, "", "Loading. Please wait...",
				true);

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		
		StorageUtils utils =new StorageUtils( activity.getApplicationContext());
		
			// listFiles is replaced on the background thread, but the old adapter stays bound
			// until onPostExecute sets the new one.
			activity.listFiles = utils.getFiles(activity.path, false);
		
		// Keep only directories
		Iterator<File> iter = activity.listFiles.iterator();
		while (iter.hasNext()) {
			File file = iter.next();
			if (!file.isDirectory())
				iter.remove();

		}

		// Success is always reported; onPostExecute only passes the flag to super.
		return true;

	}

	@Override
	protected void onPostExecute(final Boolean success) {

		super.onPostExecute(success);

		// At the storage root, which is the same string onCreate starts from, the back button is
		// disabled so the user cannot go above it.
		if (activity.path.equals(Environment.getExternalStorageDirectory().getPath()+"/"))
			activity.backButton.setEnabled(false);
				else
					activity.backButton.setEnabled(true);

			activity.textPath.setText(activity.path);
			activity.textPath.setSelected(true);
			

			dialog.dismiss();

			activity.adapter = new FilesCustomAdapter( activity.getBaseContext(),
					activity.listFiles);

			// The activity's folder listener is set on every load; it appends the clicked name to
			// path.
			activity.listView.setOnItemClickListener(activity.onClickDir);
			activity.listView.setAdapter(activity.adapter);
				

		}

}
