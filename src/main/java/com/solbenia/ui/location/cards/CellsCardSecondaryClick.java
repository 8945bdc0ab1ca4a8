/*
 * Makes the same request as the primary click, asking the card's listener to start a scan, or does
 * nothing without one.
 */
package com.solbenia.ui.location.cards;

import android.view.View;

class CellsCardSecondaryClick implements View.OnClickListener {

	final LocationCellsCard card;
	
	CellsCardSecondaryClick(LocationCellsCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		if(card.listener != null)
			card.listener.onScanStartRequested();
	}

}
