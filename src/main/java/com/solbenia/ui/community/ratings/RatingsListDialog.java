/*
 * Shows every rating for one rule in a dialog, page by page. The shared items list starts with one
 * LoadingItem, and RatingsPageCallback replaces it with each loaded page. ScrollPagingListener
 * bumps page and calls loadPage when the user scrolls to the bottom. reachedEnd stops further
 * paging once a page comes back short.
 */
package com.solbenia.ui.community.ratings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.Rating;

import java.util.ArrayList;
import java.util.List;

public class RatingsListDialog extends DialogFragment {
	
	String ruleId;
	int page;
	RatingsAdapter adapter;
	/**
	 * Set by RatingsPageCallback when a page has fewer than ten ratings; ScrollPagingListener
	 * checks it before asking for another page.
	 */
	boolean reachedEnd;
	private ListView list;
	List<ListItem> items;
	
	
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
	
	public static RatingsListDialog newInstance(String ruleId) {
		RatingsListDialog f = new RatingsListDialog();
		Bundle bundle = new Bundle();
		bundle.putString("rule", ruleId);
		f.setArguments(bundle);
		return f;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// The page counter is reset because onCreateDialog runs again when the dialog is
		// recreated.
		page = 0;
		ruleId = getArguments().getString("rule");
		items = new ArrayList<ListItem>();
		// The initial LoadingItem is the last item that RatingsPageCallback.showPage removes when
		// the first page arrives.
		items.add(new LoadingItem());			
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_ratings_list, null);
		list = (ListView) view.findViewById(R.id.lst_ratings);
		adapter = new RatingsAdapter(getActivity(), items);
		list.setAdapter(adapter);
		list.setOnScrollListener(new ScrollPagingListener(this));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.ratings_list_title);
		builder.setView(view);	
		builder.setPositiveButton(android.R.string.ok, new DismissListener(this));
		
		// The pre-increment makes the first request page 1, and page then holds the number of the
		// last page requested.
		loadPage(ruleId, ++page);
		return builder.create();
	}
		
	public void loadPage(String ruleId, int page) {
		try {
			RestClient.getInstance().getRuleRatings(getActivity(), ruleId, page, true, new RatingsPageCallback(this));
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Auth", e.getMessage(), e);
		}	
	}

}
