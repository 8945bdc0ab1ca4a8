package com.solbenia.module.box;

import android.view.View;

import com.solbenia.sdk.module.box.File;

import java.util.List;

/**
 * Goes back to the parent of the open folder; the root folder has the id "0".
 */
class UpClickListener implements View.OnClickListener {

	private final BoxBrowserActivity activity;

	UpClickListener(BoxBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<File> opened = activity.selectedEntries;
		File left = opened.remove(opened.size() - 1);
		activity.currentPath = activity.currentPath.substring(0, activity.currentPath.length() - left.getName().length() - 1);
		activity.currentEntry = opened.isEmpty() ? null : opened.get(opened.size() - 1);
		new FolderLoadTask(activity).execute(activity.currentEntry == null ? "0" : activity.currentEntry.getId());
	}
}
