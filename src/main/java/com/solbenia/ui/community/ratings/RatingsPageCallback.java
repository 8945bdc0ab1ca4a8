/*
 * Adds one page of server ratings to RatingsListDialog's shared items list. The trailing loading
 * row is swapped for the page's reviews. A full page of ten puts the loading row back for the next
 * scroll. A shorter page marks the end of the list.
 */
package com.solbenia.ui.community.ratings;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.Rating;
import com.solbenia.rest.model.RatingsResponse;

import org.json.JSONObject;

class RatingsPageCallback implements ResponseCallback {
	final RatingsListDialog dialog;

	RatingsPageCallback(RatingsListDialog ratingsListDialog) {
		dialog = ratingsListDialog;
	}

	@Override
	public void onSuccess(JSONObject response) {

	}

	@Override
	public void onSuccess(Object response) {
		showPage((RatingsResponse) response);
	}

	@Override
	public void onFailure(String businessError, Exception e) {
		// A failure only logs, so the loading row stays at the bottom.
		SolbeniaLog.error("Rest", businessError, e);
	}
	
	/**
	 * Updates the ratings list replacing the loading item with the new items
	 *
	 * @param response	the response holding the ratings added to list
	 */
	public void showPage(RatingsResponse response) {
		Rating[] ratings = response.getRatings();
		// The last item is assumed to be the loading row that the dialog or an earlier full page
		// added.
		dialog.items.remove(dialog.items.size() - 1);
		dialog.items.addAll(dialog.toItems(ratings));
		if (ratings.length > 0) {
			// Ten ratings (a full page) keep paging open; for example 7 or 0 ratings set
			// reachedEnd, and no loading row is added back.
			if (ratings.length == 10)
				dialog.items.add(new LoadingItem());
			else
				dialog.reachedEnd = true;
		} else
			dialog.reachedEnd = true;

		dialog.adapter.notifyDataSetChanged();
	}
}
