/*
 * Finishes the request started by RatingsCard.postRating, which hid the list and showed the
 * loader. Both outcomes undo that by showing the list and hiding the loader again. On success the
 * adapter's own review is updated locally with the posted values. On failure a toast shows the
 * exception message.
 */
package com.solbenia.ui.community.ratings;

import android.view.View;
import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.JsonPostCallback;

import org.json.JSONObject;

/**
 * Server call callback for posting a rating
 *
 */
class PostRatingCallback extends JsonPostCallback {
	final RatingsCard card;
	private int rate;
	private String comment;

	PostRatingCallback(RatingsCard ratingsCard, int rate, String comment) {
		this.card = ratingsCard;
		this.rate = rate;
		this.comment = comment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		SolbeniaLog.info("Rest", "rating successfully saved");
		// The response body is not read; the rate and comment stored at construction are what the
		// list shows.
		card.adapter.updateOwnReview(rate, comment);
		card.ratingsList.setVisibility(View.VISIBLE);
		card.loader.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String businessError, Exception e) {
		Toast.makeText(card.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		SolbeniaLog.error("Rest", businessError, e);
		card.ratingsList.setVisibility(View.VISIBLE);
		card.loader.setVisibility(View.GONE);
	}


}
