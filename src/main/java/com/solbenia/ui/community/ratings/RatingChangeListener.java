/*
 * Updates the rating dialog's description text whenever the star value changes. The value is
 * truncated to its whole part to choose one of five strings. A value of zero is raised to one
 * star.
 */
package com.solbenia.ui.community.ratings;

import android.widget.RatingBar;

import com.solbenia.R;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final RateRuleDialog fragment;

	RatingChangeListener(RateRuleDialog rateRuleDialog) {
		fragment = rateRuleDialog;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// The float is truncated, so 2.5 shows the two-star text; values above 5 match no case and
		// leave the text unchanged.
		switch ((int) rating) {
		case 0:
			// Case 0 falls through so that the forced single star also gets the one-star
			// description.
			ratingBar.setRating(1);
			// no break
		case 1:
			fragment.descriptionView.setText(R.string.rate_one);
			break;
		case 2:
			fragment.descriptionView.setText(R.string.rate_two);
			break;
		case 3:
			fragment.descriptionView.setText(R.string.rate_three);
			break;
		case 4:
			fragment.descriptionView.setText(R.string.rate_four);
			break;
		case 5:
			fragment.descriptionView.setText(R.string.rate_five);
			break;
		}
	}
}
