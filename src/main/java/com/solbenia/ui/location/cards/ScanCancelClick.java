/*
 * Negative button of the distance confirmation: it only dismisses the dialog, so no scan period
 * picker opens from this click.
 */
package com.solbenia.ui.location.cards;

import android.content.DialogInterface;

class ScanCancelClick implements DialogInterface.OnClickListener {
	
	final ScanDistanceListener owner;
	
	ScanCancelClick(ScanDistanceListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
