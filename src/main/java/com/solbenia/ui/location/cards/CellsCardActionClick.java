/*
 * Click handler that asks the cells card's listener for a rescan, and does nothing while the card
 * has no listener.
 */
package com.solbenia.ui.location.cards;

import android.view.View;

class CellsCardActionClick implements View.OnClickListener {

	final LocationCellsCard card;
	
	CellsCardActionClick(LocationCellsCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		if(card.listener != null)
			card.listener.onRescanRequested();
	}

}
