/*
 * Feeds a ListView from a shared list of ListItem objects. The list is owned by RatingsCard or
 * RatingsListDialog, which change it and then call notifyDataSetChanged. Each item's ItemType
 * ordinal is its view type, so recycled rows get the right layout. The user's own review is
 * recognised by a "(You)" suffix on the user name, and only the first item is checked for it.
 */
package com.solbenia.ui.community.ratings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.rest.model.Rating;

import java.util.List;

/**
 * Custom adapter for ratings list
 * Inflates different layouts depending on the item type
 *
 */
public class RatingsAdapter extends BaseAdapter
{
    private Context context;
    private List<ListItem> items;
	private LayoutInflater  inflater;

	/**
	 * Constructor
	 *
	 * @param context	app context
	 * @param items		the list items to display
	 */
	public RatingsAdapter(Context context, List<ListItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

    @Override
    public int getItemViewType(int position) {
        // Using the ordinal keeps view types in the range 0 to getViewTypeCount minus one, which
        // ListView needs for recycling.
        return ((ListItem) getItem(position)).getType().ordinal();
    }
    
    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflate and setup views for this list item
	 * view is reused if not null, otherwise a new one is inflated
	 * 
	 * {@link ItemViewHolder} is used to hold the value of the views of a recycled list item 
	 *
	 *
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ItemViewHolder vh;
		if (convertView == null) {
			vh = new ItemViewHolder(this);
			if (getItemViewType(position) == ItemType.REVIEW_ITEM.ordinal()) {
				view = this.inflater.inflate(R.layout.view_rating_list_item, parent, false);
				vh.ratingBar = (RatingBar) view.findViewById(R.id.ruleRatingBar);
				vh.userName = (TextView) view.findViewById(R.id.ruleRatingUserName);
				vh.comment = (TextView) view.findViewById(R.id.ruleRatingComment);
			} else if (getItemViewType(position) == ItemType.LOADING_ITEM.ordinal()) {
				view = this.inflater.inflate(R.layout.view_ratings_loading_item, parent, false);
			}
			// The holder is set on every new row. A loading row's holder keeps null views, and the
			// view-type check below ensures they are never read.
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ItemViewHolder) view.getTag();
		}

		ListItem currentItem = (ListItem) getItem(position);
		if (currentItem != null) {
			// A recycled row may carry a click listener from earlier use, so it is cleared before
			// the row is bound.
			view.setOnClickListener(null);
			if (getItemViewType(position) == ItemType.REVIEW_ITEM.ordinal()) {
				Rating currentRating = (Rating) currentItem;
				String userName = displayName(currentRating);
				vh.ratingBar.setRating(currentRating.getRating());
				vh.userName.setText(userName);
				vh.comment.setText(currentRating.getComment());
			}
		}
		return view;
	}
	
	public Rating getOwnReview() {
		// Only position 0 is checked, and the empty case gives null, so getOwnRate and
		// getOwnComment fall back to 0 and "".
		return items.size() > 0 && isOwnReview((Rating) items.get(0)) ? (Rating) items.get(0) : null;
	}
	
	public void updateOwnReview(int rate, String comment) {
		Rating own = getOwnReview();
		if (own != null) {
			own.setRating(rate);
			own.setComment(comment);
		}
		// The notify runs even when no own review exists, so the list is redrawn on every call.
		notifyDataSetChanged();
	}
	
	private boolean isOwnReview(Rating review) {
		// Own review means the user string ends with "(You)", as in "name (You)".
		return review.getUser().endsWith("(You)");
	}
	
	private String displayName(Rating review) {
		// replace removes every "(You)" but not the space before it, so "name (You)" shows as
		// "name ".
		return isOwnReview(review) ? review.getUser().replace("(You)", "") : review.getUser();
	}
}
