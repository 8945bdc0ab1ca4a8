package com.solbenia.module.box;

import android.view.View;
import android.widget.AdapterView;

import com.solbenia.sdk.module.box.File;

/**
 * A tapped folder is opened; a tapped file (listed in file mode only) is offered for confirmation.
 */
class EntryClickListener implements AdapterView.OnItemClickListener {

	private final BoxBrowserActivity activity;

	EntryClickListener(BoxBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File entry = activity.entries.get(position);
		activity.currentEntry = entry;
		if (entry.getType().equals("folder")) {
			activity.selectedEntries.add(entry);
			activity.currentPath = activity.currentPath + entry.getName() + "/";
			new FolderLoadTask(activity).execute(entry.getId());
		} else {
			activity.confirmDialog.show();
		}
	}
}
