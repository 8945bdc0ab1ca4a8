/*
 * Ends an upload for a PublishRuleDialog. Both outcomes dismiss the progress dialog passed in, so
 * it must not be null. Success shows a confirmation toast and dismisses the fragment, while
 * failure shows the failure message and leaves the fragment open.
 */
package com.solbenia.ui.dialog;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbenia.rest.JsonPostCallback;

import org.json.JSONObject;

class SendResultCallback extends JsonPostCallback {
    final ProgressDialog progressDialog;
    final PublishRuleDialog fragment;

    SendResultCallback(PublishRuleDialog instance, ProgressDialog progress) {
        fragment = instance;
        progressDialog = progress;
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), "Successfully sent", Toast.LENGTH_SHORT).show();
        fragment.dismiss();
    }

    @Override
    public void onFailure(String message, Exception exception) {
        progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
