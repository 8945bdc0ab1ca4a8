/*
 * Sends the score and comment from the rate dialog to the server for one rule and closes the
 * dialog; RatingResponseHandler handles the reply.
 */
package com.solbenia.ui.myatooma;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.ui.community.ratings.RateRuleDialog;
import com.solbenia.ui.community.ratings.SubmitListener;

class RatingSubmitListener implements SubmitListener {

    final OwnRuleDetailsActivity activity;
    final String ruleId;
    final RateRuleDialog dialog;

    RatingSubmitListener(OwnRuleDetailsActivity activity, String ruleId, RateRuleDialog dialog) {
        this.activity = activity;
        this.ruleId = ruleId;
        this.dialog = dialog;
    }

    @Override
    public void onSubmit(int rateValue, String comment) {
        try {
            RestClient.getInstance().postRuleRating(activity.context, ruleId, comment,
                    rateValue, new RatingResponseHandler(this));
        } catch (HttpClientInitializationException e) {
            // If the HTTP client cannot be set up, the error is only logged and the user sees no
            // toast.
            SolbeniaLog.error("Rest", e.getMessage(), e);
        }
        // Sits after the try/catch so the dialog closes whether or not the request could be sent.
        dialog.dismiss();
    }
}
