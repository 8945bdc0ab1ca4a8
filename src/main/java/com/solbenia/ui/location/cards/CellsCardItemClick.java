package com.solbenia.ui.location.cards;

import android.content.DialogInterface;

/**
 * Maps the chosen dialog row to a scan period.
 */
class CellsCardItemClick implements DialogInterface.OnClickListener {

	final LocationCellsCard card;
	
	CellsCardItemClick(LocationCellsCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which must be a valid index into SCAN_PERIODS, so the dialog rows must follow that
		// array's order.
		card.startScan(LocationCellsCard.SCAN_PERIODS[which]);		
	}

}
