package com.solbenia.ui.community.ratings;

import android.view.View;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.Rating;
import com.solbenia.rest.model.RatingsResponse;

import org.json.JSONObject;

/**
 * Server call callback for loading a ratings page
 *
 */
class RatingsLoadCallback implements ResponseCallback {
	final RatingsCard card;

	RatingsLoadCallback(RatingsCard ratingsCard) {
		card = ratingsCard;
	}

	@Override
	public void onSuccess(JSONObject response) {
		
	}

	@Override
	public void onSuccess(Object response) {
		showRatings((RatingsResponse) response);
	}

	@Override
	public void onFailure(String businessError, Exception e) {
		SolbeniaLog.error("Rest", businessError, e);
		// The same network toast is shown for every failure. The current list is left unchanged.
		Toast message = Toast.makeText(card.context, R.string.network_unavailable_toast, Toast.LENGTH_SHORT);
		message.show();
		card.loader.setVisibility(View.GONE);	
	}
	
	/**
	 * This method is called when an HTTP request is processed with a positive response
	 * Adds loaded ratings to the list of items, updates adapter and displays show all reviews
	 * button if there are more reviews than this card can display
	 * 
	 * @param ratingsResponse	the RatingsResponse object
	 */
	public void showRatings(RatingsResponse ratingsResponse) {
		Rating[] ratings = ratingsResponse.getRatings();
		card.loader.setVisibility(View.GONE);
		// Clearing first makes a reload replace the items. The list object stays the same because
		// the adapter holds it.
		card.items.clear();
		card.items.addAll(card.toItems(ratings));
		card.adapter.notifyDataSetChanged();
		// Compares the last item index with the last visible index. For example, 5 items with index 2
		// visible shows the link. It is never hidden here.
		// Checked once the list has laid out the new items; before that no row is visible.
		card.ratingsList.post(new Runnable() {
			@Override
			public void run() {
				if( card.items.size() != 0 && (card.items.size() - 1 > card.ratingsList.getLastVisiblePosition()) ){
					card.seeReviewsView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
