/*
 * Fills the category spinner of PublishRuleDialog once suggestion packs load. The response is cast
 * to SuggestionPacksResponse, the fragment's extractCategories turns its packs into category
 * strings, and the spinner gets a new ArrayAdapter of them. A failure shows a toast and dismisses
 * the fragment.
 */
package com.solbenia.ui.dialog;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.SuggestionPacksResponse;

import org.json.JSONObject;

class CategoryLoadCallback implements ResponseCallback {
    final PublishRuleDialog fragment;

    CategoryLoadCallback(PublishRuleDialog instance) {
        fragment = instance;
    }

    @Override
    public void onSuccess(Object response) {
        showCategories((SuggestionPacksResponse) response);
    }

    public void showCategories(SuggestionPacksResponse response) {
        // A null pack array leaves the spinner without a new adapter and shows no message.
        if (response.getSuggestionPacks() != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    fragment.getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    fragment.extractCategories(response.getSuggestionPacks()));
            fragment.categorySpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onFailure(String message, Exception exception) {
        Toast.makeText(fragment.getActivity(), "Unable to load categories, please try again later",
                Toast.LENGTH_SHORT).show();
        fragment.dismiss();
    }
}
