/*
 * Fills a SocialRuleActivity's rule summary from a fetched public rule. On success the loader is
 * hidden and the content shown, with the creator, download count and description written into it.
 * On failure both the loader and the content are hidden and the server message is toasted.
 */
package com.solbenia.ui.community;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.notification.RuleSync;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.PublicRule;
import com.solbenia.ruledef.v10.RuleDefinition;

import org.json.JSONObject;

class RuleInfoCallback implements ResponseCallback
{
  final SocialRuleActivity activity;
  final Context context;

  RuleInfoCallback(SocialRuleActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onSuccess(Object response)
  {
    PublicRule rule = (PublicRule) response;
    showRule(rule);
  }

  public void showRule(PublicRule rule)
  {
    // loaderView can be null here, so both outcomes check it before hiding it.
    if (activity.loaderView != null)
    {
      activity.loaderView.setVisibility(View.GONE);
    }
    activity.contentView.setVisibility(View.VISIBLE);
    // The second format argument counts the other creators: a rule with 3 creators shows the
    // creator name and 2.
    activity.creatorView.setText(activity.getString(R.string.wall_rule_created_by, rule.getCreator(), rule.getCreators() - 1));
    activity.downloadsView.setText("" + rule.getDownloads());
    RuleDefinition ruleDefinition = RuleSync.decodeRuleDefinition(rule.getContent());
    // When the content does not decode to a definition, the description view keeps its previous
    // text.
    if (ruleDefinition != null)
    {
      activity.descriptionView.setText(RuleSync.describeRule(context, ruleDefinition));
    }
  }

  @Override
  public void onSuccess(JSONObject response)
  {
  }

  @Override
  public void onFailure(String message, Exception exception)
  {
    if (activity.loaderView != null)
    {
      activity.loaderView.setVisibility(View.GONE);
    }
    activity.contentView.setVisibility(View.GONE);
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }
}
