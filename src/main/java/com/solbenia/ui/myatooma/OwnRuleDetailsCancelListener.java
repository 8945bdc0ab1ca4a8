/*
 * Dialog button handler that cancels whichever dialog was clicked; the stored activity reference
 * is not read here.
 */
package com.solbenia.ui.myatooma;

import android.content.DialogInterface;

class OwnRuleDetailsCancelListener implements DialogInterface.OnClickListener {

	final OwnRuleDetailsActivity activity;
	
	OwnRuleDetailsCancelListener(OwnRuleDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
