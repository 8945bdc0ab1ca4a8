package com.solbenia.ui.community;

import com.solbenia.ui.editor.SaveListener;

class RuleEditListener implements SaveListener
{
  final PublicRuleDetailsActivity ruleDetails;

  RuleEditListener(PublicRuleDetailsActivity ruleDetails)
  {
    this.ruleDetails = ruleDetails;
  }

  @Override
  public void onSave()
  {
    // Same save steps as RuleAddClickListener, run after the editor supplies the missing
    // parameters; the editor is hidden last. A draft that cannot be converted is not installed.
    if (!ruleDetails.refreshDefinition())
    {
      return;
    }
    ruleDetails.saveAndEnableRule(ruleDetails.rule);
    ruleDetails.showOpenRuleButton();
    ruleDetails.hideEditor();
  }
}
