/*
 * Fills PublishFeaturedRuleDialog's category spinner from the featured-packs response. The Object
 * success path casts it to FeaturedPacksContainer, maps each pack to its category with
 * categoriesFrom, and sets a new ArrayAdapter on the spinner. A failure shows a toast and
 * dismisses the dialog, and the JSONObject success variant does nothing.
 */
package com.solbenia.ui.dialog;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.FeaturedPacksContainer;

import org.json.JSONObject;

class FeaturedPacksCallback implements ResponseCallback {
    final PublishFeaturedRuleDialog dialog;

    FeaturedPacksCallback(PublishFeaturedRuleDialog instance) {
        dialog = instance;
    }

    @Override
    public void onSuccess(Object response) {
        showFeaturedPacks((FeaturedPacksContainer) response);
    }

    public void showFeaturedPacks(FeaturedPacksContainer response) {
        // A null pack array leaves the spinner unchanged and shows no message.
        if (response.getFeaturedPacks() != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    dialog.getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    dialog.categoriesFrom(response.getFeaturedPacks()));
            dialog.categorySpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onFailure(String message, Exception exception) {
        Toast.makeText(dialog.getActivity(), "Unable to load categories, please try again later",
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
