/*
 * Sends an OK press on the rating dialog to RateRuleDialog.submit, but RateRuleDialog.onResume
 * puts its own View listener on that button, so ButtonClickListener receives the click instead.
 */
package com.solbenia.ui.community.ratings;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
	final RateRuleDialog fragment;

	PositiveClickListener(RateRuleDialog rateRuleDialog) {
		fragment = rateRuleDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.submit();
	}
}
