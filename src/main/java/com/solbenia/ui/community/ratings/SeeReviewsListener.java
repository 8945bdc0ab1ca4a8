package com.solbenia.ui.community.ratings;

import android.view.View;

/**
 * Listener of the see reviews link
 * Notifies the card's RatingsCardListener if set
 *
 */
class SeeReviewsListener implements View.OnClickListener {
	final RatingsCard card;

	SeeReviewsListener(RatingsCard ratingsCard) {
		card = ratingsCard;
	}

	@Override
	public void onClick(View v) {
		// Passes the card's live items list, the same one its adapter uses.
		if(card.listener != null)
			card.listener.onSeeReviewsClicked(card.items);		
	}
}
