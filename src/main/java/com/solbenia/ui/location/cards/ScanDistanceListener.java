/*
 * Gates the scan period picker on a reported distance: a distance of more than 200 m asks the user
 * to confirm first, and anything nearer opens the picker at once.
 */
package com.solbenia.ui.location.cards;

import android.app.AlertDialog;

import com.solbenia.R;

class ScanDistanceListener implements DistanceCallback {

	final CellsScanClick owner;
	
	ScanDistanceListener(CellsScanClick owner) {
		this.owner = owner;
	}

	@Override
	public void onDistance(float distance) {
		// The limit is compared with DistanceChecker's result in metres, so a distance of exactly
		// 200 still skips the dialog.
		if(distance > 200) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.card.context);
			builder.setMessage(R.string.dialog_confirm_cells_scanning);
			builder.setPositiveButton(android.R.string.yes, new ScanConfirmClick(this));
			builder.setNegativeButton(android.R.string.no, new ScanCancelClick(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			owner.card.showScanPeriodDialog();
		}
	}


}
