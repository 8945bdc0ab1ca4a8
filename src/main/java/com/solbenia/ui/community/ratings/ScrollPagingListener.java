package com.solbenia.ui.community.ratings;

import android.widget.AbsListView;

/**
 * Listener to reach the end of list
 */
class ScrollPagingListener implements AbsListView.OnScrollListener {

	private int firstVisibleItem, visibleCount, totalItemCount;
	private int scrollState;
	final RatingsListDialog dialog;

	ScrollPagingListener(RatingsListDialog ratingsListDialog) {
		dialog = ratingsListDialog;
	}

	@Override
	public synchronized void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalItemCount) {
		this.visibleCount = visibleCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;

		if (shouldLoadMore() && !dialog.reachedEnd)
			dialog.loadPage(dialog.ruleId, ++dialog.page);
	}

	/**
	 * Condition to check if we're at the end of the list
	 *
	 * @return true if we are at the end of the list, false otherwise
	 */
	private boolean shouldLoadMore() {
		// For example, first 5, visible 6, total 11 gives 11 >= 11, so it loads. visibleCount > 0
		// skips the unlaid-out list.
		return scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleCount > 0 && firstVisibleItem + visibleCount >= totalItemCount;
	}
}
