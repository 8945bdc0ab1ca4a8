/*
 * Posts a submitted rate and comment for the shown rule through the ratings card, then dismisses
 * the rating dialog that RatingDialogListener stored on the details activity.
 */
package com.solbenia.ui.community;

import com.solbenia.ui.community.ratings.SubmitListener;

class RatingSubmitListener implements SubmitListener
{
  final RatingDialogListener parent;

  RatingSubmitListener(RatingDialogListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onSubmit(int rate, String comment)
  {
    this.parent.ruleDetails.ratingsCard.postRating(this.parent.ruleDetails.rule.getId(), rate, comment);
    this.parent.ruleDetails.ratingsDialog.dismiss();
  }
}
