/*
 * Runs after the server answers a suggestion-accept post. On success it stores the suggested rule
 * through the owning activity, shows a short confirmation toast and closes the activity. On
 * failure it does nothing, so the activity stays open.
 */
package com.solbenia.ui.dialog;

import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.rest.JsonPostCallback;

import org.json.JSONObject;

class AcceptResultCallback extends JsonPostCallback {
    final SuggestionAcceptListener listener;

    AcceptResultCallback(SuggestionAcceptListener instance) {
        listener = instance;
    }

    @Override
    public void onSuccess(JSONObject response) {
        listener.activity.acceptSuggestedRule(listener.activity.suggestedRule);
        String successMessage =
                listener.activity.getString(R.string.wall_rule_getit_rule_success);
        Toast.makeText(listener.activity, successMessage, Toast.LENGTH_SHORT).show();
        listener.activity.finish();
    }

    @Override
    public void onFailure(String message, Exception exception) {
    }
}
