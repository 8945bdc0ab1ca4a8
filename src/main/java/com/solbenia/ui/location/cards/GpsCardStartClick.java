/*
 * Start button handler that calls onStartRequested on the GPS card's listener, or does nothing
 * when no listener is set.
 */
package com.solbenia.ui.location.cards;

import android.view.View;

class GpsCardStartClick implements View.OnClickListener {

	final LocationGpsCard card;
	
	GpsCardStartClick(LocationGpsCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		if(card.listener != null)
			card.listener.onStartRequested();
	}

}
