/*
 * Receives the topics request's result for a SupportActivity. On success it hides the loader,
 * appends each returned topic to the activity's list and notifies the adapter. On failure it hides
 * the loader and logs. The JSONObject form of success is ignored.
 */
package com.solbenia.ui.support;

import android.view.View;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.topics.TopicsModel;

import java.util.Arrays;

import org.json.JSONObject;

class TopicsCallback implements ResponseCallback {

  final SupportActivity activity;

  TopicsCallback(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object model) {
    showTopics((TopicsModel) model);
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    // useless
  }

  /**
   * Fills the support list with the information retrieved
   */
  public void showTopics(TopicsModel topicsModel) {
    if (activity.loader != null) {
      activity.loader.setVisibility(View.GONE);
    }
    // Topics are appended rather than replacing any existing ones, and the list redraws only after
    // notifyDataSetChanged.
    activity.topics.addAll(Arrays.asList(topicsModel.getTopics()));
    activity.adapter.notifyDataSetChanged();
  }

  @Override
  public void onFailure(String message, Exception exception) {
    if (activity.loader != null) {
      activity.loader.setVisibility(View.GONE);
    }
    SolbeniaLog.error("Rest", message, exception);
  }
}
