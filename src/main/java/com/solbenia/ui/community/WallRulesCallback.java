package com.solbenia.ui.community;

import android.view.View;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.RulesPage;
import com.solbenia.ui.adapters.LoadingItem;

import org.json.JSONObject;

class WallRulesCallback implements ResponseCallback
{
  final WallActivity activity;
  final boolean clearOld;

  WallRulesCallback(WallActivity activity, boolean clearOld)
  {
    this.activity = activity;
    this.clearOld = clearOld;
  }

  @Override
  public void onSuccess(Object response)
  {
    RulesPage rulesPage = (RulesPage) response;
    handleRules(rulesPage);
  }

  public void handleRules(RulesPage rulesPage)
  {
    // stop refresh animation
    activity.refreshLayout.setRefreshing(false);
    // stop loading animation if was first load
    activity.loadingIcon.setVisibility(View.GONE);
    // The last item is the LoadingItem added after the previous page; -1 when the list is empty.
    int loaderPosition = activity.rules.size() - 1;
    // An append drops only that trailing loading row, e.g. 10 rules plus loader: index 10 goes,
    // the new page follows, then a new loader.
    if (!clearOld && loaderPosition >= 0)
    {
      // will need to remove loading item when this is trigger by scroll
      // also, this should only happen when appending results
      activity.rules.remove(loaderPosition);
    }
    else
    {
      // A refresh or first load replaces everything.
      activity.rules.clear();
    }
    // convertRules loops over getRules(), so the page must carry a rules array.
    activity.rules.addAll(activity.convertRules(rulesPage.getRules()));
    // at the end of the list we add a loading item
    activity.rules.add(new LoadingItem());
    // needed to update listview
    activity.adapter.notifyDataSetChanged();
    // update cursor
    activity.nextCursor = rulesPage.getNextCursor();
    activity.pageLoading = false;
  }

  @Override
  public void onFailure(String message, Exception exception)
  {
    activity.pageLoading = false;
    // stop refresh animation
    activity.refreshLayout.setRefreshing(false);
    // stop loading animation if was first load
    activity.loadingIcon.setVisibility(View.GONE);
    SolbeniaLog.error("Rest", exception.getMessage(), exception);
    if (clearOld)
    {
      // TODO reset
    }
  }

  @Override
  public void onSuccess(JSONObject response)
  {
  }
}
