/*
 * Shows one support article in a web view. onCreate gets the article id from the last segment of
 * the launching URI, or from saved state after recreation. It then starts a looping loader
 * animation and calls loadArticle, which passes the id to RestClient along with an
 * ArticleCallback. That callback hides the loader and writes the article body into webView, which
 * is why webView and loader are package-visible. Back and the home button both close the screen
 * with the same slide-down animation.
 */
package com.solbenia.ui.support;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.ui.AnalyticsActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ArticleActivity extends AnalyticsActivity {

  WebView webView;
  ImageView loader;
  private String articleId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_support_topic);
    getActionBarCompat().setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.ic_support);

    // After recreation the id comes back from onSaveInstanceState instead of being parsed again
    // from the intent.
    if (savedInstanceState != null) {
      articleId = savedInstanceState.getString("articleid");
    } else {
      Uri data = getIntent().getData();
      try {
        String stringUrl = URLDecoder.decode(data.toString(), "UTF-8");
        // The id is the last path segment of the decoded URI, so a/b/42 gives 42; split drops
        // trailing empty strings, so a/b/42/ also gives 42.
        String[] segments = stringUrl.split("/");
        articleId = segments[segments.length - 1];
      } catch (UnsupportedEncodingException e) {
        SolbeniaLog.error("Rest", e.getMessage(), e);
      }
    }

    webView = (WebView) findViewById(R.id.web_support_topic);

    loader = (ImageView) findViewById(R.id.solbenia_loader);
    loader.setBackgroundResource(R.drawable.img_loader);
    loader.setVisibility(View.VISIBLE);
    AnimationDrawable loaderAnimation = (AnimationDrawable) loader.getBackground();
    // The loader keeps animating until ArticleCallback hides it on success or failure, or until
    // loadArticle finds the client failing.
    loaderAnimation.start();

    loadArticle();
  }

  /**
   * Loads the article selected
   */
  private void loadArticle() {
    try {
      // The request is asynchronous, and its result reaches ArticleCallback rather than this
      // method.
      RestClient.getInstance().getDeskArticle(this, articleId, new ArticleCallback(this));
    } catch (HttpClientInitializationException e) {
      SolbeniaLog.error("Auth", e.getMessage(), e);
      loader.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("articleid", articleId);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The item is still passed on to super after closing.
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
    return getString(R.string.activity_support_topic);
  }

}
