/*
 * Negative-button handler for the delete-locations confirmation: it only dismisses the dialog, so
 * the selection and the stored locations stay as they were.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final LocationsActionModeCallback callback;

	CancelDeleteListener(LocationsActionModeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
