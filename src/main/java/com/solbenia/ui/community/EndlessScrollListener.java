/*
 * Requests the next wall page when the list comes to rest at its end. onScroll only records the
 * latest visible window, and onScrollStateChanged checks that window each time the scroll state
 * changes. It then calls loadRules without clearing, so the page after the activity's nextCursor
 * is appended behind the rules already shown.
 */
package com.solbenia.ui.community;

import android.widget.AbsListView;

class EndlessScrollListener implements AbsListView.OnScrollListener
{
  final WallActivity activity;
  private int visibleCount;
  private int firstVisibleItem;
  private int totalItemCount;
  private boolean loading;
  private int scrollState;

  EndlessScrollListener(WallActivity activity)
  {
    this.activity = activity;
    loading = false;
  }

  @Override
  synchronized public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount)
  {
    this.visibleCount = visibleItemCount;
    this.firstVisibleItem = firstVisibleItem;
    this.totalItemCount = totalItemCount;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int state)
  {
    scrollState = state;
    if (shouldLoadMore())
    {
      activity.loadRules(false, false);
    }
  }

  // idle, with the end of the list in view, no page loading and a further page to ask for
  private boolean shouldLoadMore()
  {
    // Example: 10 rows visible from index 40 of 50 gives 40 + 10 >= 50, so the end is in view.
    // visibleCount > 0 keeps the check false before the list has laid out any rows, and a null
    // cursor ends paging.
    return scrollState == SCROLL_STATE_IDLE
        && visibleCount > 0
        && firstVisibleItem + visibleCount >= totalItemCount
        && !activity.pageLoading && activity.nextCursor != null;
  }
}
