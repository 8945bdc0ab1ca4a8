/*
 * Cancel listener that dismisses the cancelled dialog and leaves the activity state unchanged.
 */
package com.solbenia.ui.ruler2;

import android.content.DialogInterface;

class RulerCancelListener implements DialogInterface.OnCancelListener {

	final Ruler2Activity activity;
	
	RulerCancelListener(Ruler2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
