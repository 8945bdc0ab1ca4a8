/*
 * Feeds SupportActivity's topics to an expandable list view. It reads supportActivity.topics on
 * every call instead of keeping a copy, so once notified it shows whatever TopicsCallback has
 * added. Group rows show a topic name, and child rows show an article subject with a collapsible
 * HTML body. Each child row's ArticleViewHolder is stored as the subtitle's tag for
 * ArticleToggleListener, which calls rotateArrow to turn the arrow.
 */
package com.solbenia.ui.support;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.rest.model.topics.Article;
import com.solbenia.rest.model.topics.Topic;

class TopicsAdapter extends BaseExpandableListAdapter {

  final SupportActivity supportActivity;
  private ActionBarActivity host;
  private LayoutInflater inflater;

  public TopicsAdapter(SupportActivity supportActivity, ActionBarActivity activity) {
    this.supportActivity = supportActivity;
    this.host = activity;
    inflater = this.host.getLayoutInflater();
  }

  @Override
  public int getGroupCount() {
    return supportActivity.topics.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return supportActivity.topics.get(groupPosition).getArticles().length;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return supportActivity.topics.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return supportActivity.topics.get(groupPosition).getArticles()[childPosition];
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Ids are positions, so they change whenever the list changes, and hasStableIds reports false
    // to match.
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @SuppressLint("InflateParams")
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    Topic topic = supportActivity.topics.get(groupPosition);
    // A recycled view is reused as it is, and only its title is rewritten.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.view_support_group, null);
    }
    ((TextView) convertView.findViewById(R.id.txt_support_title)).setText(topic.getName());
    return convertView;
  }

  @SuppressLint("InflateParams")
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
      ViewGroup parent) {
    Article article = supportActivity.topics.get(groupPosition).getArticles()[childPosition];
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.view_support_item, null);
    }
    
    // A new holder is made on every bind and points at this row's views, whether they are freshly
    // inflated or recycled.
    ArticleViewHolder viewHolder = new ArticleViewHolder(this);
    viewHolder.subtitle = (TextView) convertView.findViewById(R.id.txt_support_subtitle);
    viewHolder.subtitleLayout = convertView.findViewById(R.id.layout_support_subtitle);
    viewHolder.contentView = (WebView) convertView.findViewById(R.id.web_support_content);
    viewHolder.textLayout = (LinearLayout) convertView.findViewById(R.id.layout_support_text);
    viewHolder.arrow = (ImageView) convertView.findViewById(R.id.image_support_arrow);
    
    // Each bind starts the row collapsed, so a recycled row never shows another article's expanded
    // text.
    viewHolder.textLayout.setVisibility(View.GONE);
    viewHolder.subtitle.setText(article.getSubject());
    // The listener gets the same group position as the holder, and it compares the two before
    // toggling.
    viewHolder.subtitleLayout.setOnClickListener(new ArticleToggleListener(this, groupPosition));
    viewHolder.groupPosition = groupPosition;
    String data = article.getBody();
    viewHolder.contentView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    
    // The tag goes on the subtitle layout because that is the view the toggle listener receives on
    // click.
    viewHolder.subtitleLayout.setTag(viewHolder);
    return convertView;
  }

  final void rotateArrow(ImageView arrow, float degrees) {
    Matrix matrix = new Matrix();
    arrow.setScaleType(ImageView.ScaleType.MATRIX); // required
    // The rotation pivots on the drawable's centre, computed with integer halves: a 24 by 24
    // drawable pivots at (12, 12), and a width of 25 still gives 12.
    matrix.postRotate(degrees, arrow.getDrawable().getBounds().width() / 2, arrow.getDrawable().getBounds().height() / 2);
    arrow.setImageMatrix(matrix);
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

}
