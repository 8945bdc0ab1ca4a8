/*
 * Posts a "reject" status for the activity's suggested rule, tagged with this device's id, and
 * closes the activity. Nothing is stored locally on rejection.
 */
package com.solbenia.ui.dialog;

import android.content.Context;
import android.view.View;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.DeviceId;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.SuggestionAcceptance;

class SuggestionRejectListener implements View.OnClickListener {
    final DialogSuggestedActivity activity;
    final Context context;

    SuggestionRejectListener(DialogSuggestedActivity instance, Context ctx) {
        activity = instance;
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        SuggestionAcceptance postRequest = new SuggestionAcceptance();
        postRequest.setDeviceId(DeviceId.get(activity.getApplicationContext()));
        postRequest.setRuleId(activity.suggestedRule.getId());
        postRequest.setStatus("reject");
        try {
            // No callback is passed, so the result is never checked. The activity finishes right
            // after this, whether or not the request could be started.
            RestClient.getInstance().postSuggestionAcceptance(context, postRequest, null);
        } catch (HttpClientInitializationException e) {
            SolbeniaLog.error("Rest", e.getMessage(), e);
        }
        activity.finish();
    }
}
