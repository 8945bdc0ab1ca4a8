/*
 * Stop button handler that calls onStopRequested on the GPS card's listener, or does nothing when
 * no listener is set.
 */
package com.solbenia.ui.location.cards;

import android.view.View;

class GpsCardStopClick implements View.OnClickListener {

	final LocationGpsCard card;
	
	GpsCardStopClick(LocationGpsCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		if(card.listener != null)
			card.listener.onStopRequested();
	}

}
