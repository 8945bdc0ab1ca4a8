/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button was pressed;
 * nothing else happens on click.
 */
package com.solbenia.ui.community;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
  final PublicRuleDetailsActivity ruleDetails;

  DismissClickListener(PublicRuleDetailsActivity ruleDetails)
  {
    this.ruleDetails = ruleDetails;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
