/*
 * Reacts to the ratings card on the public rule details screen by opening dialogs on the
 * activity's fragment manager. Rating opens a RateRuleDialog prefilled with the user's own comment
 * and rate, and stores it on the activity so it can be dismissed later. Seeing reviews opens a
 * list dialog that is built from the rule id alone.
 */
package com.solbenia.ui.community;

import com.solbenia.ui.community.ratings.ListItem;
import com.solbenia.ui.community.ratings.RateRuleDialog;
import com.solbenia.ui.community.ratings.RatingsCardListener;
import com.solbenia.ui.community.ratings.RatingsListDialog;

import java.util.List;

class RatingDialogListener implements RatingsCardListener
{
  final PublicRuleDetailsActivity ruleDetails;

  RatingDialogListener(PublicRuleDetailsActivity ruleDetails)
  {
    this.ruleDetails = ruleDetails;
  }

  @Override
  public void onRateClicked()
  {
    this.ruleDetails.ratingsDialog = RateRuleDialog.newInstance(this.ruleDetails.ratingsCard.getOwnComment(),
        this.ruleDetails.ratingsCard.getOwnRate());
    // The submit listener reaches the activity's ratings card and this stored dialog through this
    // object.
    this.ruleDetails.ratingsDialog.setSubmitListener(new RatingSubmitListener(this));
    this.ruleDetails.ratingsDialog.show(this.ruleDetails.getFragmentManager(), null);
  }

  @Override
  public void onSeeReviewsClicked(List<ListItem> reviews)
  {
    this.ruleDetails.reviewsDialog = RatingsListDialog.newInstance(this.ruleDetails.rule.getId());
    this.ruleDetails.reviewsDialog.show(this.ruleDetails.getFragmentManager(), null);
  }
}
