/*
 * Posts an "accept" status for the activity's suggested rule, tagged with this device's id. The
 * response goes to AcceptResultCallback, which stores the rule locally only after the server
 * reports success. Both accept buttons route here after setting activateOnAccept.
 */
package com.solbenia.ui.dialog;

import android.content.Context;
import android.view.View;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.DeviceId;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.SuggestionAcceptance;

class SuggestionAcceptListener implements View.OnClickListener {
    final DialogSuggestedActivity activity;
    final Context context;

    SuggestionAcceptListener(DialogSuggestedActivity instance, Context ctx) {
        activity = instance;
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        SuggestionAcceptance postRequest = new SuggestionAcceptance();
        postRequest.setDeviceId(DeviceId.get(activity.getApplicationContext()));
        postRequest.setRuleId(activity.suggestedRule.getId());
        postRequest.setStatus("accept");
        try {
            // If the HTTP client cannot be created, the error is only logged, nothing is stored
            // and the activity stays open.
            RestClient.getInstance().postSuggestionAcceptance(context, postRequest, new AcceptResultCallback(this));
        } catch (HttpClientInitializationException e) {
            SolbeniaLog.error("Rest", e.getMessage(), e);
        }
    }
}
