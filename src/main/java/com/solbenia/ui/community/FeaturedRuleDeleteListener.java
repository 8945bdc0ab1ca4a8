package com.solbenia.ui.community;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.notification.RuleSync;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.PublicRule;
import com.solbenia.ruledef.v10.RuleDefinition;

class FeaturedRuleDeleteListener implements DialogInterface.OnClickListener
{
  final PublicRuleDetailsActivity ruleDetails;
  final PublicRule rule;
  final Context context;

  FeaturedRuleDeleteListener(PublicRuleDetailsActivity ruleDetails,
      PublicRule rule, Context context)
  {
    this.ruleDetails = ruleDetails;
    this.rule = rule;
    this.context = context;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The confirmation dialog closes before the request starts.
    dialog.dismiss();
    // 1. decode rule id
    final RuleDefinition ruleDefinition = RuleSync.decodeRuleDefinition(rule.getContent());
    // Same public id derivation as SolbeniaOfTheMonthPoster; together with the category it names the
    // featured entry to delete.
    final String publicId = RuleSync.buildPublicRuleId(context, ruleDefinition);
    // 2. perform actual servicecall
    // FIXME localize
    final String message = "Deleting rule from " + ruleDetails.featuredCategory + "...";
    // Shown before the call and handed to the callback, which dismisses it on success and on
    // failure.
    final ProgressDialog progressDialog = ProgressDialog.show(context, "", message);
    try
    {
      RestClient.getInstance().deleteFeaturedRule(context, ruleDetails.featuredCategory, publicId,
          new FeaturedRuleDeleteCallback(this, progressDialog));
    }
    catch (HttpClientInitializationException e)
    {
      // Client failures are logged and the progress dialog is closed.
      progressDialog.dismiss();
      SolbeniaLog.error("Auth", e.getMessage(), e);
    }
  }
}
