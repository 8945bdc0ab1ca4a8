/*
 * Click handler that calls onScanAreaRequested on the scan-area card's listener, and does nothing
 * when the card has no listener.
 */
package com.solbenia.ui.location.cards;

import android.view.View;

class ScanAreaClick implements View.OnClickListener {

	final LocationScanAreaCard card;
	
	ScanAreaClick(LocationScanAreaCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		if(card.listener != null)
			card.listener.onScanAreaRequested();
	}

}
