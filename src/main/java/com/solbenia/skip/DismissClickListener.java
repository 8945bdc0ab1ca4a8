/*
 * Button handler that closes the dialog it is attached to, whatever button index the click
 * reports.
 */
package com.solbenia.skip;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final SkipManager manager;

	
	DismissClickListener(SkipManager manager) {
		this.manager = manager;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
