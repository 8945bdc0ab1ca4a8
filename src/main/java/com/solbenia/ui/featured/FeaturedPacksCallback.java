/*
 * Receives the featured packs response for FeaturedFragment and rebuilds its list from it. On
 * success it stops the loader and swipe spinner, stores the banner in AppGlobals.tag, refills
 * fragment.items in display order and notifies the list's adapter. On failure it stops both
 * indicators, logs the error and shows the no-connection view. The JSONObject form of onSuccess
 * does nothing, so only the typed response updates the screen.
 */
package com.solbenia.ui.featured;

import android.view.View;
import android.widget.BaseAdapter;

import com.solbenia.AppGlobals;
import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.FeaturedPack;
import com.solbenia.rest.model.FeaturedPacksResponse;
import com.solbenia.rest.model.PublicRule;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

class FeaturedPacksCallback implements ResponseCallback {

	final FeaturedFragment fragment;

	FeaturedPacksCallback(FeaturedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(JSONObject jsonResponse) {
	}

	@Override
	public void onSuccess(Object response) {
		// The cast assumes that the RestClient call made by loadFeaturedPacks delivers a
		// FeaturedPacksResponse.
		FeaturedPacksResponse packsResponse = (FeaturedPacksResponse) response;
		showFeaturedPacks(packsResponse);
	}

	@Override
	public void onFailure(String message, Exception error) {
		fragment.hideLoader();
		// Stops the spinner only if a swipe refresh started this load.
		if (fragment.refreshLayout.isRefreshing())
			fragment.refreshLayout.setRefreshing(false);
		SolbeniaLog.error("Rest", error);
		fragment.noConnectionView.setVisibility(View.VISIBLE);
	}

	public void showFeaturedPacks(FeaturedPacksResponse packsResponse) {
		fragment.hideLoader();
		if (fragment.refreshLayout.isRefreshing())
			fragment.refreshLayout.setRefreshing(false);
		
		AppGlobals.tag = packsResponse.getBanner();
		populateItems(packsResponse.getRule(), packsResponse.getBanner(), packsResponse.getTitle(),
				packsResponse.getDescription(), Arrays.asList(packsResponse.getFeaturedPacks()));
		((BaseAdapter) fragment.packList.getAdapter()).notifyDataSetChanged();
	}

	private void populateItems(PublicRule rule, String banner, String title, String description,
			List<FeaturedPack> featuredPacks) {
		// Rows are rebuilt from scratch, and their order must match the layouts the adapter picks
		// per ItemType.
		fragment.items.clear();

		// Without a month rule, its header and row are left out. For example, three packs then
		// give 6 rows instead of 8.
		if (rule != null) {
			fragment.items.add(new HeaderItem(fragment.getString(R.string.txt_solbenia_month)));
			fragment.items.add(new MonthRuleItem(rule, title, description, banner));
		}

		fragment.items.add(new HeaderItem(fragment.getString(R.string.txt_hot_latest)));
		fragment.items.add(new HotLatestItem());
		
		fragment.items.add(new HeaderItem(fragment.getString(R.string.txt_top_categories)));

		// One PackItem per pack, in server order.
		for (FeaturedPack featuredPack : featuredPacks) {
			PackItem item = new PackItem(featuredPack.getTitle(), featuredPack.getDescription(),
					featuredPack.getCategory(), featuredPack.getIconUrl(), featuredPack.getImageUrl());

			fragment.items.add(item);
		}
	}
}
