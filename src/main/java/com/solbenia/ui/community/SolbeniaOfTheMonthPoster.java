/*
 * Features the shown rule in the details activity's featured category once the banner picker
 * returns a title, description and banner URL. The rule content is decoded and turned into a
 * public rule id. That id is packed with the user's inputs and the category into a
 * FeaturedRuleRequest. The request is posted with SolbeniaOfTheMonthCallback reporting the
 * outcome, and the picker dialog is closed in every case.
 */
package com.solbenia.ui.community;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.notification.RuleSync;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.FeaturedRuleRequest;
import com.solbenia.rest.model.PublicRule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ui.dialog.BannerPickerDialog;
import com.solbenia.ui.dialog.PublishCallback;

class SolbeniaOfTheMonthPoster implements PublishCallback
{
  final PublicRuleDetailsActivity ruleDetails;
  final PublicRule rule;
  final Context context;
  final BannerPickerDialog dialog;

  SolbeniaOfTheMonthPoster(PublicRuleDetailsActivity ruleDetails, PublicRule rule, Context context, BannerPickerDialog dialog)
  {
    this.ruleDetails = ruleDetails;
    this.rule = rule;
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public void onPublish(String title, String description, String bannerUrl)
  {
    // 1. decode the rule definition, grab id
    final RuleDefinition ruleDefinition = RuleSync.decodeRuleDefinition(rule.getContent());
    // FeaturedRuleDeleteListener derives the id the same way to remove the entry again, so both
    // derivations must stay alike.
    final String publicId = RuleSync.buildPublicRuleId(context, ruleDefinition);
    // 2. init a feature request servicecall
    final FeaturedRuleRequest request = new FeaturedRuleRequest();
    request.setBanner(bannerUrl);
    request.setTitle(title);
    request.setDescription(description);
    request.setCategory(ruleDetails.featuredCategory);
    request.setFeaturedRule(publicId);
    // 3. perform actual servicecall
    try
    {
      RestClient.getInstance().postSolbeniaOfTheMonth(context, request,
          new SolbeniaOfTheMonthCallback(this));
    }
    catch (HttpClientInitializationException e)
    {
      // When the client cannot be initialised, no request is sent and no toast appears; only the
      // log shows it. The dialog is still dismissed below.
      SolbeniaLog.error("Auth", e.getMessage(), e);
    }
    // close dialog
    dialog.dismiss();
  }
}
