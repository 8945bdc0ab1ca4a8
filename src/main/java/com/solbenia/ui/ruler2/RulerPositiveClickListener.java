package com.solbenia.ui.ruler2;

import android.content.DialogInterface;

/**
 * Positive button of the exit dialog: dismisses it, then leaves the editor without the draft.
 */
class RulerPositiveClickListener implements DialogInterface.OnClickListener {

	final Ruler2Activity activity;
	
	RulerPositiveClickListener(Ruler2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finishWithCancel();
	}
}
