/*
 * Handles the rating dialog's Cancel button by cancelling the DialogInterface it was invoked on;
 * the stored fragment reference plays no part in the click.
 */
package com.solbenia.ui.community.ratings;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	final RateRuleDialog fragment;

	NegativeClickListener(RateRuleDialog rateRuleDialog) {
		fragment = rateRuleDialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
	}
}
