package com.solbenia.ui.community.ratings;

import java.util.List;

/**
 * Interface to expose ratings card internal events
 * to other classes
 *
 */
public interface RatingsCardListener {
	
	/**
	 * items is the card's live list, which its adapter shares.
	 */
	public void onSeeReviewsClicked(List<ListItem> items);
	public void onRateClicked();
	

}
