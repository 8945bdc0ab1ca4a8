/*
 * Lists support topics in an expandable list, with each topic a group and its articles as
 * children. onCreate creates an empty topics list shared with TopicsAdapter, starts the loader
 * animation and calls loadTopics, which asks RestClient for the topics with a TopicsCallback. That
 * callback appends the topics to this list, notifies the adapter and hides the loader, so topics,
 * adapter and loader are package-visible. Back and home close the screen with the same slide-down
 * animation.
 */
package com.solbenia.ui.support;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.topics.Topic;
import com.solbenia.ui.AnalyticsActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportActivity extends AnalyticsActivity {

  List<Topic> topics;
  private ExpandableListView topicsList;
  TopicsAdapter adapter;
  ImageView loader;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_support);
    getActionBarCompat().setDisplayHomeAsUpEnabled(true);
    // The list must exist before the adapter is attached, because TopicsAdapter reads its size for
    // the group count. It starts empty, so the list shows nothing until the callback fills it.
    topics = new ArrayList<Topic>();

    topicsList = (ExpandableListView) findViewById(R.id.lst_support);
    adapter = new TopicsAdapter(this, this);
    topicsList.setAdapter(adapter);

    loader = (ImageView) findViewById(R.id.solbenia_loader);
    loader.setBackgroundResource(R.drawable.img_loader);
    loader.setVisibility(View.VISIBLE);
    AnimationDrawable loaderAnimation = (AnimationDrawable) loader.getBackground();
    loaderAnimation.start();

    // The loader stays visible until TopicsCallback gets either a result or a failure, or until
    // loadTopics finds the client failing.
    loadTopics();
  }

  /**
   * Loads the support articles
   */
  private void loadTopics() {
    try {
      RestClient.getInstance().getDeskTopics(this, new TopicsCallback(this));
    } catch (HttpClientInitializationException e) {
      // When the client cannot be created no callback will arrive, so the loader is hidden here.
      SolbeniaLog.error("Auth", e.getMessage(), e);
      loader.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        closeActivity();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    closeActivity();
  }

  private void closeActivity() {
    finish();
    overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
  }

  @Override
  protected String getScreenName() {
    return getString(R.string.activity_support);
  }

}
