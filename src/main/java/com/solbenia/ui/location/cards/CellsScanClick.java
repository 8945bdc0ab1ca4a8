package com.solbenia.ui.location.cards;

import android.view.View;

import com.solbenia.commons.util.LocationUtils;

class CellsScanClick implements View.OnClickListener {

	final LocationCellsCard card;
	
	CellsScanClick(LocationCellsCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		// A distance check runs only when location services are on and both coordinates are
		// nonzero. Otherwise the period picker opens at once.
		if(!LocationUtils.locationServicesEnabled(card.getContext()))
			card.showScanPeriodDialog();
		else if(card.location != null && card.location.getLatitude() != 0 && card.location.getLongitude() != 0)
			card.lookupAddress(card.context, card.location, new ScanDistanceListener(this));
		else 
			card.showScanPeriodDialog();
	}

}
