/*
 * Click listener that dismisses its dialog, whichever button was pressed, with no other effect.
 */
package com.solbenia.ui.ruler2;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final Ruler2Activity activity;
	
	DismissClickListener(Ruler2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
