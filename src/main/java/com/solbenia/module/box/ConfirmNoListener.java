package com.solbenia.module.box;

import android.content.DialogInterface;

/**
 * Closes the confirmation and stays in the browser.
 */
class ConfirmNoListener implements DialogInterface.OnClickListener {

	ConfirmNoListener(BoxBrowserActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
