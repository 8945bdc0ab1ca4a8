/*
 * Positive button of the distance confirmation: it closes the dialog, then opens the cells card's
 * scan period picker through the owning scan click.
 */
package com.solbenia.ui.location.cards;

import android.content.DialogInterface;

class ScanConfirmClick implements DialogInterface.OnClickListener {

	final ScanDistanceListener owner;
	
	ScanConfirmClick(ScanDistanceListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.card.showScanPeriodDialog();
	}

}
