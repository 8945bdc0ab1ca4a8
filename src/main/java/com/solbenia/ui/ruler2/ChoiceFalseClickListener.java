package com.solbenia.ui.ruler2;

import android.content.DialogInterface;

/**
 * Reports a false answer for the stored position, routed to forward or backward handling by the
 * flag.
 */
class ChoiceFalseClickListener implements DialogInterface.OnClickListener {

	final Ruler2Activity activity;
	final boolean forward;
	final int position;
	
	ChoiceFalseClickListener(Ruler2Activity activity, boolean forward, int position) {
		this.activity = activity;
		this.forward = forward;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (forward) {
			Ruler2Activity.deleteIfPart(activity, position, false);
		} else {
			Ruler2Activity.deleteDoPart(activity, position, false);
		}
	}
}
