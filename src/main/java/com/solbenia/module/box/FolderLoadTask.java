package com.solbenia.module.box;

import android.os.AsyncTask;

import com.solbenia.sdk.module.box.File;

import java.util.Iterator;
import java.util.List;

/**
 * Lists the Box folder whose id is given and shows its entries; outside file mode only the
 * folders are shown.
 */
class FolderLoadTask extends AsyncTask<String, Void, List<File>> {

	private final BoxBrowserActivity activity;

	FolderLoadTask(BoxBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<File> doInBackground(String... folderId) {
		List<File> list = activity.boxClient.getFiles(folderId[0]);
		if (!activity.fileMode) {
			for (Iterator<File> iterator = list.iterator(); iterator.hasNext();) {
				if (!iterator.next().getType().equals("folder"))
					iterator.remove();
			}
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<File> list) {
		activity.entries = list;
		BoxBrowserActivity.showEntries(activity, list);
	}
}
