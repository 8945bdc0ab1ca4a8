/*
 * Receives the article request's result for an ArticleActivity. On success it hides the loader and
 * renders the article body as HTML in the activity's web view. On failure it hides the loader and
 * logs. The JSONObject form of success is ignored.
 */
package com.solbenia.ui.support;

import android.view.View;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.topics.Article;

import org.json.JSONObject;

class ArticleCallback implements ResponseCallback {

  final ArticleActivity activity;

  ArticleCallback(ArticleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object model) {
    // The model is cast without a check, so it must be an Article.
    showArticle((Article) model);
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    // useless
  }

  /**
   * Fills the webview with the information retrieved
   */
  public void showArticle(Article article) {
    if (activity.loader != null) {
      activity.loader.setVisibility(View.GONE);
    }
    activity.webView.loadDataWithBaseURL(null, article.getBody(), "text/html", "UTF-8", null);
    activity.webView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onFailure(String message, Exception exception) {
    if (activity.loader != null) {
      activity.loader.setVisibility(View.GONE);
    }
    SolbeniaLog.error("Rest", message, exception);
  }
}
