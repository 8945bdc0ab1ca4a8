/*
 * Retries loading the featured packs from the no-connection view, but only when a network is
 * available; otherwise the tap does nothing.
 */
package com.solbenia.ui.featured;

import com.solbenia.ui.controls.NoConnectionListener;

class RetryListener implements NoConnectionListener {

	final FeaturedFragment fragment;

	RetryListener(FeaturedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		if (fragment.isNetworkAvailable(fragment.getActivity())) {
			fragment.loadFeaturedPacks(false);
		}
	}
}
