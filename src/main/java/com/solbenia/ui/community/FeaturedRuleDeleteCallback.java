/*
 * Handles the server reply to deleting a featured rule, as started by FeaturedRuleDeleteListener.
 * Both outcomes first close the progress dialog that the listener opened. Success marks the
 * details activity's result as a delete and finishes it; failure shows the server message and logs
 * the exception.
 */
package com.solbenia.ui.community;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.DeleteCallback;

import org.json.JSONObject;

class FeaturedRuleDeleteCallback extends DeleteCallback
{
  final FeaturedRuleDeleteListener parent;
  final ProgressDialog progressDialog;

  FeaturedRuleDeleteCallback(FeaturedRuleDeleteListener parent, ProgressDialog progressDialog)
  {
    this.parent = parent;
    this.progressDialog = progressDialog;
  }

  @Override
  public void onSuccess(JSONObject response)
  {
    progressDialog.dismiss();
    // FIXME localize
    Toast.makeText(parent.context, "deleted", Toast.LENGTH_SHORT).show();
    // The delete result type is set before finishWithResult is called, so the finish happens with
    // this type already in place.
    parent.ruleDetails.resultType = "result_type_delete";
    parent.ruleDetails.finishWithResult(true);
  }

  @Override
  public void onFailure(String message, Exception exception)
  {
    progressDialog.dismiss();
    Toast.makeText(parent.context, message, Toast.LENGTH_SHORT).show();
    SolbeniaLog.error("Rest", exception.getMessage(), exception);
  }
}
