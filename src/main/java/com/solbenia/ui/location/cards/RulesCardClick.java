/*
 * Click handler that calls onRulesRequested on the rules card's listener, and does nothing when
 * the card has no listener.
 */
package com.solbenia.ui.location.cards;

import android.view.View;

class RulesCardClick implements View.OnClickListener {

	final LocationRulesCard card;
	
	RulesCardClick(LocationRulesCard card) {
		this.card = card;
	}
	
	@Override
	public void onClick(View v) {
		if(card.listener != null)
			card.listener.onRulesRequested();
	}

}
