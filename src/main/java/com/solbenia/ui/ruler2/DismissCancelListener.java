/*
 * Cancel listener that dismisses the cancelled dialog and has no other effect on the activity.
 */
package com.solbenia.ui.ruler2;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {

	final Ruler2Activity activity;
	
	DismissCancelListener(Ruler2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
