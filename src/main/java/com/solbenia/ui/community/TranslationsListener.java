/*
 * Replaces the shown rule's translations with the titles saved in the dialog, then asks the
 * details activity to upload the changed rule.
 */
package com.solbenia.ui.community;

import java.util.Map;

import com.solbenia.ui.dialog.TitlesSavedListener;

class TranslationsListener implements TitlesSavedListener
{
  final PublicRuleDetailsActivity ruleDetails;

  TranslationsListener(PublicRuleDetailsActivity ruleDetails)
  {
    this.ruleDetails = ruleDetails;
  }

  @Override
  public void onTitlesSaved(Map<String, String> translations)
  {
    // update translations
    ruleDetails.rule.setTranslations(translations);
    // upload changes
    ruleDetails.uploadFeaturedRule(ruleDetails.rule);
  }
}
