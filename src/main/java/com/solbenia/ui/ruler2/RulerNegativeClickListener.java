/*
 * Negative button handler: it dismisses the dialog, then has the activity redraw its current
 * handler.
 */
package com.solbenia.ui.ruler2;

import android.content.DialogInterface;

class RulerNegativeClickListener implements DialogInterface.OnClickListener {
	
	final Ruler2Activity activity;
	
	RulerNegativeClickListener(Ruler2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.redrawCurrentHandler();
	}
}
