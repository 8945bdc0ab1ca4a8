/*
 * Colours the rating dialog's OK and Cancel buttons from app colour resources once the dialog is
 * shown.
 */
package com.solbenia.ui.community.ratings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solbenia.R;

class ShowListener implements DialogInterface.OnShowListener {
	final RateRuleDialog fragment;

	ShowListener(RateRuleDialog rateRuleDialog) {
		fragment = rateRuleDialog;
	}

	/**
	 * AlertDialog.getButton returns the buttons only after the dialog is shown, which is why this
	 * runs in onShow and not at build time.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.getActivity().getResources().getColor(R.color.btn_color_blue));
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(fragment.getActivity().getResources().getColor(R.color.btn_color_orange));
	}
}
