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
    // parameters; the editor is hidden last.
    ruleDetails.refreshDefinition();
    ruleDetails.saveAndEnableRule(ruleDetails.rule);
    ruleDetails.showOpenRuleButton();
    ruleDetails.hideEditor();
  }
}
