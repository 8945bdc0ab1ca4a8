package com.solbenia.ui.community.ratings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.Rating;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the card that shows previous ratings
 * It incorporates a ProgressBar during ratings loading, a list of
 * ratings, a button to rate this rule and a link to see all reviews
 * 
 *
 */
public class RatingsCard extends FrameLayout {
	
	/**
	 * Package-private so the listeners and callbacks in this package can read and update the card.
	 */
	RatingsAdapter adapter;
	ListView ratingsList;
	ProgressBar loader;
	Context context;
	/**
	 * The adapter holds this same list, so callbacks change it in place and then notify the
	 * adapter.
	 */
	List<ListItem> items;
	RatingsCardListener listener;
	private View rateRuleButton;
	View seeReviewsView;

	public RatingsCard(Context context) {
		super(context);
		init(context, null);
	}

	public RatingsCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RatingsCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public void setRatingsCardListener(RatingsCardListener listener) {
		this.listener = listener;
	}

	@SuppressLint("InflateParams")
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout params are dropped; addView below attaches
		// it with default params.
		View view = inflater.inflate(R.layout.view_ratings_card, null);
		loader = (ProgressBar) view.findViewById(R.id.ratings_loader);
		rateRuleButton = view.findViewById(R.id.btn_rate_rule);
		ratingsList = (ListView) view.findViewById(R.id.lst_ratings);
		seeReviewsView = view.findViewById(R.id.txt_see_reviews);
		items = new ArrayList<ListItem>();
		adapter = new RatingsAdapter(this.context, items);
		ratingsList.setAdapter(adapter);
		
		// add listeners
		rateRuleButton.setOnClickListener(new RateButtonListener(this));
		seeReviewsView.setOnClickListener(new SeeReviewsListener(this));
		addView(view);
	}

	/**
	 * Only page 1 is requested; the full paged list lives in RatingsListDialog.
	 */
	public void loadRatings(String ruleId) {
		try {
			RestClient.getInstance().getRuleRatings(context, ruleId, 1, true, new RatingsLoadCallback(this));
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Auth", e.getMessage(), e);
		}	
	}
	
	/**
	 * Converts a list of ratings objects loaded from server into ReviewItem list
	 *
	 * @param ratings	the list of ratings to convert
	 * @return			a list of converted ReviewItems
	 */
	List<ReviewItem> toItems(Rating[] ratings) {
		List<ReviewItem> items = new ArrayList<ReviewItem>();
		for (Rating rating : ratings) {
			items.add(new ReviewItem(rating));
		}
		return items;
	}
	
	/**
	 * Returns an empty string when the first item is not the user's own review.
	 */
	public String getOwnComment() {
		return adapter.getOwnReview() != null ? adapter.getOwnReview().getComment() : "";
	}
	
	/**
	 * Returns 0 when there is no own review.
	 */
	public int getOwnRate() {
		return adapter.getOwnReview() != null ? adapter.getOwnReview().getRating() : 0;
	}
	
	/**
	 * Sends a ratings post to the server
	 *
	 * @param ruleId	the id of the rule to post rating for
	 * @param rate		the rating integer value
	 * @param comment	the comment string
	 */
	public void postRating(String ruleId, int rate, String comment) {
		// PostRatingCallback restores the list and hides the loader on both success and failure.
		ratingsList.setVisibility(View.INVISIBLE);
		loader.setVisibility(View.VISIBLE);
		try {
			RestClient.getInstance().postRuleRating(context, ruleId, comment, 
					rate, new PostRatingCallback(this, rate, comment));
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Rest", e.getMessage(), e);
			loader.setVisibility(View.GONE);
			ratingsList.setVisibility(View.VISIBLE);
		}
	}
}
