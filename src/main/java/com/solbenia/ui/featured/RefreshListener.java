/*
 * Reloads the featured packs on a swipe-down without the loader; the callback stops the spinner
 * when the load ends.
 */
package com.solbenia.ui.featured;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final FeaturedFragment fragment;

	RefreshListener(FeaturedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadFeaturedPacks(false);
	}
}
