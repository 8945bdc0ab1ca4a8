/*
 * Routes a click on the rating dialog's positive button view to RateRuleDialog.submit, which
 * validates the input before notifying any listener.
 */
package com.solbenia.ui.community.ratings;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final RateRuleDialog fragment;

	ButtonClickListener(RateRuleDialog rateRuleDialog) {
		fragment = rateRuleDialog;
	}

	@Override
	public void onClick(View v) {
		fragment.submit();
	}
}
