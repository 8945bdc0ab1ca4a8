/*
 * Opens the public rule details screen for a rule acted on in the wall list, passing the rule and
 * its icon as extras and sliding in from the right.
 */
package com.solbenia.ui.community;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.rest.model.PublicRule;
import com.solbenia.ui.adapters.RuleActionListener;

class RuleClickListener implements RuleActionListener
{
  final WallActivity activity;
  final Context context;

  RuleClickListener(WallActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onRuleAction(PublicRule rule, String icon)
  {
    Intent intent = new Intent(context, PublicRuleDetailsActivity.class);
    intent.putExtra("rule", rule);
    intent.putExtra("icon", icon);
    // Request code 1235 is handed back to the wall with whatever result the details screen
    // finishes with.
    activity.startActivityForResult(intent, 1235); // FIXME extract in-app
                                          // intent codes
    activity.overridePendingTransition(
        R.anim.activity_enter_from_right,
        R.anim.activity_exit_to_left);
  }
}
