/*
 * Plain click on a wall rule: asks the wall activity to load that rule's creators by its id into
 * the creators dialog.
 */
package com.solbenia.ui.community;

import com.solbenia.rest.model.PublicRule;
import com.solbenia.ui.adapters.RuleClickListener;

class RuleSelectListener implements RuleClickListener
{
  final WallActivity activity;

  RuleSelectListener(WallActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRuleClick(PublicRule rule)
  {
    activity.loadRuleCreators(rule.getId());
  }
}
