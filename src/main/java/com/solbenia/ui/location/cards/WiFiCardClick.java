/*
 * Click handler that calls onEdit on the WiFi card's listener, and does nothing when no listener
 * is set.
 */
package com.solbenia.ui.location.cards;

import android.view.View;

class WiFiCardClick implements View.OnClickListener {

	final LocationWiFiCard card;
	
	WiFiCardClick(LocationWiFiCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		if(card.listener != null)
			card.listener.onEdit();
	}

}
