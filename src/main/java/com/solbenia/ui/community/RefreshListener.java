/*
 * Swipe-to-refresh handler that reloads the wall from its first page, resetting the cursor, with
 * force off.
 */
package com.solbenia.ui.community;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
  final WallActivity activity;

  RefreshListener(WallActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh()
  {
    activity.loadRules(true, false);
  }
}
