/*
 * Fills the wall's creators dialog with the users returned for a rule. The typed success path
 * empties the creators list, including the single empty user that loadRuleCreators put there, and
 * adds every returned user. Failures are only logged, so that empty user stays in the dialog.
 */
package com.solbenia.ui.community;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.RuleCreators;
import com.solbenia.rest.model.User;

import java.util.Arrays;

import org.json.JSONObject;

class RuleCreatorsCallback implements ResponseCallback
{
  final WallActivity activity;

  RuleCreatorsCallback(WallActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object response)
  {
    RuleCreators ruleCreators = (RuleCreators) response;
    handleCreators(ruleCreators);
  }

  public void handleCreators(RuleCreators ruleCreators)
  {
    User[] users = ruleCreators.getUsers();
    // needed to update listview
    activity.creators.clear();
    // The adapter is bound to this same list, so an empty users array leaves the dialog with no
    // rows.
    activity.creators.addAll(Arrays.asList(users));
    activity.creatorsAdapter.notifyDataSetChanged();
  }

  @Override
  public void onSuccess(JSONObject response)
  {
  }

  @Override
  public void onFailure(String message, Exception exception)
  {
    SolbeniaLog.error("Rest", message, exception);
  }
}
