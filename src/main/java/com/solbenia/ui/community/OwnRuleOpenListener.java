/*
 * Opens the locally stored copy of a public rule in the own-rule details screen. The rule content
 * is decoded to get its definition id, and the stored rule is loaded by that id. Only if one
 * exists is the details screen started with request code 1003 and this public details activity
 * closed with a slide to the left.
 */
package com.solbenia.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solbenia.R;
import com.solbenia.notification.RuleSync;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.myatooma.OwnRuleDetailsActivity;

class OwnRuleOpenListener implements View.OnClickListener
{
  final PublicRuleDetailsActivity ruleDetails;
  final Activity activity;

  OwnRuleOpenListener(PublicRuleDetailsActivity ruleDetails, Activity activity)
  {
    this.ruleDetails = ruleDetails;
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    RuleDefinition definition = RuleSync.decodeRuleDefinition(ruleDetails.rule.getContent());
    // Null when no rule with this id is stored; the click then does nothing and the public details
    // screen stays open.
    StoredRule storedRule = Solbenia.loadRuleById(activity, definition.getId());
    if (storedRule != null)
    {
      Intent intent = new Intent(activity, OwnRuleDetailsActivity.class);
      intent.putExtra("rule", storedRule);
      ruleDetails.startActivityForResult(intent, 1003);
      // close me
      activity.overridePendingTransition(
          R.anim.activity_enter_from_right,
          R.anim.activity_exit_to_left);
      ruleDetails.finish();
    }
  }
}
