package com.solbenia.sdk.module.gdrive.editor;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.solbenia.sdk.module.gdrive.GoogleDriveClient;
import com.google.api.services.drive.model.File;

import java.util.ArrayList;

/*
 * Creates the drive client, reads the root folder id
 * and lists a single "MyDrive" entry for the root
 */

class GetRootIdTask extends AsyncTask<Void, Boolean, Boolean> {
	final DriveBrowserActivity activity;
	private ProgressDialog dialog;

	GetRootIdTask(DriveBrowserActivity activity) {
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
		// Both network calls run here in the background; GetFilesTask later reads driveClient and
		// about.
		activity.driveClient = new GoogleDriveClient(activity, false);
		activity.about = activity.driveClient.getRawHttpAbout();
		activity.listFiles = new ArrayList<File>();
		File f = new File();
		f.setTitle("MyDrive");
		f.setParents(null);
		// The root entry takes the root folder id, the same id GetFilesTask uses to find top-level
		// elements.
		f.setId(activity.about.getRootFolderId());
		activity.listFiles.add(f);
		activity.shownFiles.add(f);
		return null;
	}

	@Override
	protected void onPostExecute(final Boolean success) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// At this point listFiles and shownFiles both hold only the "MyDrive" entry.
		activity.updateView(activity.listFiles);
	}

}
