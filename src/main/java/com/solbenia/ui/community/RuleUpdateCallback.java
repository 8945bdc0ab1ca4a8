/*
 * Handles the server reply to posting an updated rule from the details screen. Both outcomes close
 * the progress dialog that was opened for the request. Success copies this callback's rule
 * translations onto the activity's rule, marks the result as an edit and finishes. Failure shows
 * the message and logs the exception.
 */
package com.solbenia.ui.community;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.rest.model.PublicRule;

import org.json.JSONObject;

class RuleUpdateCallback extends JsonPostCallback
{
  final PublicRuleDetailsActivity ruleDetails;
  final ProgressDialog progressDialog;
  final Context context;
  final PublicRule rule;

  RuleUpdateCallback(PublicRuleDetailsActivity ruleDetails,
      ProgressDialog progressDialog, Context context, PublicRule rule)
  {
    this.ruleDetails = ruleDetails;
    this.progressDialog = progressDialog;
    this.context = context;
    this.rule = rule;
  }

  @Override
  public void onSuccess(JSONObject response)
  {
    progressDialog.dismiss();
    // TODO localize
    Toast.makeText(context, "updated", Toast.LENGTH_SHORT).show();
    // Taken from the rule this callback was built with, so the activity's rule ends up with those
    // same translations.
    ruleDetails.rule.setTranslations(rule.getTranslations());
    ruleDetails.resultType = "result_type_edit";
    ruleDetails.finishWithResult(true);
  }

  @Override
  public void onFailure(String message, Exception exception)
  {
    progressDialog.dismiss();
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    SolbeniaLog.error("Rest", exception.getMessage(), exception);
  }
}
