package com.solbenia.ui.community.ratings;

import com.solbenia.rest.model.Rating;

/**
 * List item for a user review about a rule
 *
 */
public class ReviewItem extends Rating implements ListItem {

	/**
	 * Copies only the rating, user and comment from the given Rating.
	 */
	public ReviewItem(Rating rating) {
		setRating(rating.getRating());
		setUser(rating.getUser());
		setComment(rating.getComment());
	}


	@Override
	public ItemType getType() {
		return ItemType.REVIEW_ITEM;
	}
}
