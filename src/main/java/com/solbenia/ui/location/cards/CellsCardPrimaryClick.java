/*
 * Click handler that asks the cells card's listener to start a scan, and is ignored while the card
 * has no listener.
 */
package com.solbenia.ui.location.cards;

import android.view.View;

class CellsCardPrimaryClick implements View.OnClickListener {

	final LocationCellsCard card;
	
	CellsCardPrimaryClick(LocationCellsCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		if(card.listener != null)
			card.listener.onScanStartRequested();
	}

}
