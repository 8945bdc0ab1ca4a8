/*
 * Fills RateRuleDialog with the user's saved rating for a rule. The form was hidden behind the
 * loader while the request ran. Success and failure both reveal the form, and only success copies
 * the stars and comment into it.
 */
package com.solbenia.ui.community.ratings;

import android.view.View;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.Rating;

import org.json.JSONObject;

class RuleRatingCallback implements ResponseCallback {
	final RateRuleDialog fragment;

	RuleRatingCallback(RateRuleDialog rateRuleDialog) {
		fragment = rateRuleDialog;
	}

	@Override
	public void onSuccess(Object response) {
		showRating((Rating) response);
	}

	@Override
	public void onSuccess(JSONObject response) {}

	@Override
	public void onFailure(String error, Exception exception) {
		// The form is revealed on failure too, so the user can still rate from scratch.
		SolbeniaLog.error("Rest", exception.getMessage(), exception);
		fragment.loader.setVisibility(View.GONE);
		fragment.dialogLayout.setVisibility(View.VISIBLE);
	}

	public void showRating(Rating rating) {
		fragment.loader.setVisibility(View.GONE);
		fragment.dialogLayout.setVisibility(View.VISIBLE);
		fragment.ratingBar.setRating(rating.getRating());
		fragment.commentView.setText(rating.getComment());
	}
}
