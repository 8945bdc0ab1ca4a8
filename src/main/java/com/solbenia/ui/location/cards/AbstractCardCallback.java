/*
 * Base for card callbacks that keeps the card and gives empty bodies to every method except
 * onLocationSelected, which subclasses such as DistanceChecker must supply.
 */
package com.solbenia.ui.location.cards;

import com.solbenia.commons.location.LocationCell;

abstract class AbstractCardCallback implements CardCallback {

	final LocationCellsCard card;

	AbstractCardCallback(LocationCellsCard card) {
		this.card = card;
	}
	
	@Override
	public void onNameSelected(String name) {
		// NO-OP
	}
	
	@Override
	public void onCellSelected(LocationCell cell) {
		// NO-OP
	}
	
	@Override
	public void onAddressResolved(double lat, double lng, String address) {
		// NO-OP
	}
	
	@Override
	public void onCleared() {
		// NO-OP
	}

}
