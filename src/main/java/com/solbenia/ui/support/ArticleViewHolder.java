/*
 * Holds the views of one article row built by TopicsAdapter.getChildView, together with its group
 * position. It is attached as the subtitle view's tag so that ArticleToggleListener can reach
 * them.
 */
package com.solbenia.ui.support;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArticleViewHolder {
  
  protected int groupPosition;
  protected WebView contentView;
  protected ImageView arrow;
  protected LinearLayout textLayout;
  protected TextView subtitle;
  protected View subtitleLayout;
  
  final TopicsAdapter adapter;
  
  protected ArticleViewHolder(TopicsAdapter adapter) {
    this.adapter = adapter;
  }
}
