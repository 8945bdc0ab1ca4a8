/*
 * Expands or collapses one article row's text when its subtitle is tapped. It finds the row's
 * views through the ArticleViewHolder that TopicsAdapter stores as the tapped view's tag.
 */
package com.solbenia.ui.support;

import android.view.View;
import android.widget.LinearLayout;

class ArticleToggleListener implements android.view.View.OnClickListener {

  final TopicsAdapter adapter;
  final int groupPosition;

  ArticleToggleListener(TopicsAdapter adapter, int groupPosition) {
    this.adapter = adapter;
    this.groupPosition = groupPosition;
  }

  @Override
  public void onClick(View view) {
    ArticleViewHolder holder = (ArticleViewHolder) view.getTag();
    LinearLayout text = holder.textLayout;
    if (groupPosition == holder.groupPosition) {
      if (text.getVisibility() == View.GONE) {
        text.setVisibility(View.VISIBLE);
        // Expanded rows get the arrow rotated to -90 degrees, and collapsing turns it back to 0.
        adapter.rotateArrow(holder.arrow, -90);
      } else {
        text.setVisibility(View.GONE);
        adapter.rotateArrow(holder.arrow, 0);
      }
    }
  }
}
