package com.solbenia.sdk.module.gdrive.editor;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.api.services.drive.model.File;

import java.util.Iterator;

/*
 * Get Files from googleDrive: into listFiles:
 * all files
 * into shownFiles:
 * files and folders, if fileB is true; only folder if not
 * only root elements
 */
class GetFilesTask extends AsyncTask<Void, Boolean, Boolean> {
	final DriveBrowserActivity activity;
	private ProgressDialog dialog;

	GetFilesTask(DriveBrowserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(activity, "", "Loading. Please wait...",
				true);
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		// This runs off the UI thread and needs driveClient and about, which GetRootIdTask has
		// already set.
		activity.listFiles = activity.driveClient.getFiles();
		activity.shownFiles.clear();

		// remove files if I'm not looking for a file
		for (Iterator<File> iterator = activity.listFiles.iterator(); iterator.hasNext();) {
			File f = iterator.next();
			// listFiles is pruned in place, so in folder mode later navigation rebuilds from
			// folders only.
			if (activity.fileB || f.getMimeType().equals("application/vnd.google-apps.folder"))
				activity.shownFiles.add(f);
			else
				iterator.remove();
		}

		// keep only root elements
		for (Iterator<File> iterator = activity.shownFiles.iterator(); iterator.hasNext();) {
			File f = iterator.next();
			// An element is top-level when the root folder id is among its parents.
			if (!activity.isParent(activity.about.getRootFolderId(), f.getParents()))
				iterator.remove();
		}

		return true;
	}

	@Override
	protected void onPostExecute(final Boolean success) {
		super.onPostExecute(success);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		activity.updateView(activity.shownFiles);
	}

}
