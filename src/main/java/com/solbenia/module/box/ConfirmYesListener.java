package com.solbenia.module.box;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Returns the choice to the caller: "path" as shown to the user and "parentId", the Box id of the
 * chosen folder or file ("0" for the root folder).
 */
class ConfirmYesListener implements DialogInterface.OnClickListener {

	private final BoxBrowserActivity activity;

	ConfirmYesListener(BoxBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent result = new Intent();
		if (activity.fileMode)
			result.putExtra("path", activity.currentPath + activity.currentEntry.getName());
		else
			result.putExtra("path", activity.currentPath);
		result.putExtra("parentId", activity.currentEntry == null ? "0" : activity.currentEntry.getId());
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
