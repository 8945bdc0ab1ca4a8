/*
 * Passes each found cell to the resolver's current listener as onCellSelected, dropping it when no
 * listener is set.
 */
package com.solbenia.ui.location.cards;

import com.solbenia.commons.location.LocationCell;

class CellRelay implements CellCallback {

	final LocationResolver owner;
	
	CellRelay(LocationResolver owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCellFound(LocationCell cell) {
		if(owner.listener != null)
			owner.listener.onCellSelected(cell);
	}

}
