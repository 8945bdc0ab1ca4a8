/*
 * Ends a featured-rule upload started by PublishFeaturedRuleDialog.publishRule. Both outcomes
 * dismiss the progress dialog first. Success then shows a toast and closes the publish dialog,
 * while failure shows the failure message and keeps the dialog open so the user can try again.
 */
package com.solbenia.ui.dialog;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbenia.rest.JsonPostCallback;

import org.json.JSONObject;

class PublishResultCallback extends JsonPostCallback {
    final ProgressDialog progressDialog;
    final PublishFeaturedRuleDialog dialog;

    PublishResultCallback(PublishFeaturedRuleDialog instance, ProgressDialog progress) {
        dialog = instance;
        progressDialog = progress;
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        Toast.makeText(dialog.getActivity(), "Successfully sent",
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onFailure(String message, Exception exception) {
        progressDialog.dismiss();
        Toast.makeText(dialog.getActivity(), message,
                Toast.LENGTH_SHORT).show();
    }
}
