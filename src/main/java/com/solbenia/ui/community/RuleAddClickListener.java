/*
 * Installs the shown public rule when its add button is clicked. The definition is refreshed
 * first. A definition that still lacks parameters opens the editor instead. Otherwise the rule is
 * saved and enabled, and the open-rule button is shown.
 */
package com.solbenia.ui.community;

import android.app.Activity;
import android.view.View;

import com.solbenia.notification.RuleUtils;

class RuleAddClickListener implements View.OnClickListener
{
  final PublicRuleDetailsActivity ruleDetails;
  final Activity activity;

  RuleAddClickListener(PublicRuleDetailsActivity ruleDetails, Activity activity)
  {
    this.ruleDetails = ruleDetails;
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    ruleDetails.refreshDefinition();
    if (RuleUtils.definitionHasMissingParameters(activity, ruleDetails.definition))
    {
      ruleDetails.showEditor();
    }
    else
    {
      ruleDetails.saveAndEnableRule(ruleDetails.rule);
      ruleDetails.showOpenRuleButton();
    }
  }
}
