/*
 * Closes the ratings list dialog when its OK button is pressed by calling dismiss on the
 * DialogInterface passed to onClick, not on the stored fragment.
 */
package com.solbenia.ui.community.ratings;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final RatingsListDialog dialog;

	DismissListener(RatingsListDialog ratingsListDialog) {
		dialog = ratingsListDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
