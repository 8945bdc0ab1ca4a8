package com.solbenia.ui.community.ratings;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * ViewHolder object used to hold value of views of recycled rating items
 * 
 *
 */
class ItemViewHolder {
	/**
	 * These fields stay null for loading rows; only review rows fill them.
	 */
	final RatingsAdapter adapter;
	RatingBar ratingBar;
	TextView userName;
	TextView comment;
	
	ItemViewHolder(RatingsAdapter ratingsAdapter) {
		adapter = ratingsAdapter;
	}
}
