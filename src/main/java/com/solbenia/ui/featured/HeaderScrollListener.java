/*
 * Keeps the category screen's banner in step with list scrolling. On each scroll it updates the
 * first row through the adapter, derives a fade from how far the list has moved, and shifts the
 * banner up by half that distance.
 */
package com.solbenia.ui.featured;

import android.view.View;
import android.widget.AbsListView;

import com.solbenia.R;

class HeaderScrollListener implements AbsListView.OnScrollListener {

	final FeaturedCategoryActivity activity;

	HeaderScrollListener(FeaturedCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.listView.getChildCount() > 0) {
			// Adapt header image display
			activity.adapter.updateHeaderParallax(activity.listView.getChildAt(0));
			
			// fade the header with the scroll offset and move the banner at half speed
			View firstRow = activity.listView.getChildAt(0);
			float scrollOffset = ((float) (activity.listView.getFirstVisiblePosition() * firstRow.getHeight())) - firstRow.getTop();
			float headerHeight = activity.getResources().getDimension(R.dimen.featured_header_height);

			// The offset counts every earlier row as if it had the first visible row's height. For
			// example, position 0, top -50 and header height 200 give offset 50, alpha 0.25,
			// setHeaderAlpha(25) and banner top -25. Past the first row, alpha stays 1.
			float alpha = 1;
			if (activity.listView.getFirstVisiblePosition() == 0)
				alpha = scrollOffset / headerHeight;
			
			activity.setHeaderAlpha((int) (100 * alpha));
			activity.bannerView.setTop((int) -scrollOffset / 2);
		}
	}

}
