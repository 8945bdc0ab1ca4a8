/*
 * Shows a dialog in which the user picks a star rating and writes a comment. Each factory stores
 * its values in the arguments bundle, and onCreateDialog reads them back. With a rule id, the
 * user's existing rating is fetched and RuleRatingCallback fills the form. OK routes to submit,
 * which validates the fields, stores the trimmed values and passes them to the SubmitListener. The
 * dialog itself never posts the rating and never closes on submit.
 */
package com.solbenia.ui.community.ratings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;

public class RateRuleDialog extends DialogFragment {
	private String ruleId;
	private SubmitListener submitListener;
	private int rate;

	TextView commentView, descriptionView;
	RatingBar ratingBar;
	View dialogLayout;

	private String comment;
	ProgressBar loader;

	/**
	 * With no rule id stored, onCreateDialog skips the server lookup and shows the form at once,
	 * prefilled from comment and rate.
	 */
	public static RateRuleDialog newInstance(String comment, int rate) {
		RateRuleDialog fragment = new RateRuleDialog();
		Bundle args = new Bundle();
		args.putString("comment", comment);
		args.putInt("rate", rate);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The rule id makes onCreateDialog hide the form and fetch the user's saved rating for that
	 * rule.
	 */
	public static RateRuleDialog newInstanceWithRule(String ruleId, String comment, int rate) {
		RateRuleDialog fragment = new RateRuleDialog();
		Bundle args = new Bundle();
		args.putString("rule_id", ruleId);
		args.putString("comment", comment);
		args.putInt("rate", rate);
		fragment.setArguments(args);
		return fragment;
	}

	public void setSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ruleId = getArguments().getString("rule_id");
		comment = getArguments().getString("comment");
		rate = getArguments().getInt("rate");
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rate_rule, null);
		loader = (ProgressBar) view.findViewById(R.id.loader);
		commentView = (TextView) view.findViewById(R.id.txt_rating_comment);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingBarRateRule);
		descriptionView = (TextView) view.findViewById(R.id.ratingDescription);
		dialogLayout = view.findViewById(R.id.layout_dialog);
		// With a rule id, the form stays hidden behind the loader until RuleRatingCallback, or
		// loadExistingRating on a client failure, reveals it.
		if (StringUtils.validString(ruleId)) {
			dialogLayout.setVisibility(View.GONE);
			loadExistingRating();
		} else {
			loader.setVisibility(View.GONE);
		}

		// The form is prefilled only when both values are set, so the empty comment and zero rate
		// that RatingsCard returns when there is no own review leave it blank.
		if (!comment.equals("") && rate != 0) {
			commentView.setText(comment);
			ratingBar.setRating(rate);
		}
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok, new PositiveClickListener(this));
		builder.setNegativeButton(android.R.string.cancel, new NegativeClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new ShowListener(this));
		return dialog;
	}

	/**
	 * The dialog is shown in DialogFragment.onStart, which runs before onResume, so getButton
	 * returns the real button here. A View listener set directly on that button replaces the
	 * AlertDialog handler that would close the dialog, so an invalid submit keeps the dialog open.
	 */
	@Override
	public void onResume() {
		super.onResume(); // important!!!
		final AlertDialog alertDialog = (AlertDialog) getDialog();
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ButtonClickListener(this));
	}

	/**
	 * This method retrieves the dialog fields' values and tries to submit rating
	 * If input is invalid, will show the appropriate toast
	 * Delegates rating submit to its internal SubmitListener if set
	 */
	final void submit() {
		// The toast covers an empty comment or a zero rating. With no listener set, valid input is
		// stored and nothing else happens.
		if (!validateInput()) {
			Toast.makeText(getActivity(), R.string.provide_valid_data_toast, Toast.LENGTH_SHORT).show();
		} else if (submitListener != null) {
			submitListener.onSubmit(rate, comment);
		}
	}

	/**
	 * Data validation
	 *
	 * @return true if field values are valid, false otherwise
	 */
	private boolean validateInput() {
		// Fields change only on success, so a failed check leaves the last valid rate and comment
		// in place.
		boolean isValid = false;
		String tmpcomment = commentView.getText().toString().trim();
		// The cast truncates the rating, so 3.5 stars becomes 3. A 0 rating is rejected.
		int tmprate = (int) ratingBar.getRating();
		if (StringUtils.validString(tmpcomment) && tmprate > 0) {
			rate = tmprate;
			comment = tmpcomment;
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Loads the user rule rating if rule was already rated
	 */
	private void loadExistingRating() {
		// A client setup failure reveals the form at once, because no callback will arrive to do
		// it.
		try {
			RestClient.getInstance().getRuleRating(getActivity(), ruleId, new RuleRatingCallback(this));
		} catch (HttpClientInitializationException e1) {
			SolbeniaLog.error("Rest", e1.getMessage(), e1);
			loader.setVisibility(View.GONE);
			dialogLayout.setVisibility(View.VISIBLE);
		}
	}
}
