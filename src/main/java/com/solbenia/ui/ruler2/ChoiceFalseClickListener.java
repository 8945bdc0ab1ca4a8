package com.solbenia.ui.ruler2;

import android.content.DialogInterface;

/**
 * Reports a false answer for the stored position, routed to if-part or do-part handling by the
 * flag.
 */
class ChoiceFalseClickListener implements DialogInterface.OnClickListener {

	final Ruler2Activity activity;
	final boolean ifPart;
	final int position;
	
	ChoiceFalseClickListener(Ruler2Activity activity, boolean ifPart, int position) {
		this.activity = activity;
		this.ifPart = ifPart;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (ifPart) {
			Ruler2Activity.deleteIfPart(activity, position, false);
		} else {
			Ruler2Activity.deleteDoPart(activity, position, false);
		}
	}
}
