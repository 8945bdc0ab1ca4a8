package com.solbenia.ui.community.ratings;

import android.view.View;

/**
 * Listener of the rate button
 * Notifies the card's RatingsCardListener if set
 *
 */
class RateButtonListener implements View.OnClickListener {
	final RatingsCard card;

	RateButtonListener(RatingsCard ratingsCard) {
		card = ratingsCard;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so it can be set after construction.
		if(card.listener != null)
			card.listener.onRateClicked();			
	}
}
