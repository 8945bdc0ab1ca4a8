/*
 * Relays each cell the scanner finds to the cells card's listener as onCellFound, ignoring cells
 * while no listener is set.
 */
package com.solbenia.ui.location.cards;

import com.solbenia.commons.location.LocationCell;

class CellsCardCellRelay implements CellCallback {

	final LocationCellsCard card;

	CellsCardCellRelay(LocationCellsCard card) {
		this.card = card;
	}

	@Override
	public void onCellFound(LocationCell cell) {
		if(card.listener != null)
			card.listener.onCellFound(cell);
	}

}
