/*
 * Receives the featured-banner response for a BannerPickerDialog. The Object success path casts it
 * to FeaturedBannersResponse, replaces the dialog's banner list with its files and notifies the
 * adapter. A failure shows a toast and dismisses the dialog, and the JSONObject success variant
 * does nothing.
 */
package com.solbenia.ui.dialog;

import android.widget.Toast;

import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.FeaturedBannersResponse;

import java.util.Arrays;

import org.json.JSONObject;

class BannersCallback implements ResponseCallback {
    final BannerPickerDialog dialog;

    BannersCallback(BannerPickerDialog instance) {
        dialog = instance;
    }

    @Override
    public void onSuccess(Object response) {
        showBanners((FeaturedBannersResponse) response);
    }

    public void showBanners(FeaturedBannersResponse response) {
        // Clearing first keeps a repeated response from duplicating entries.
        dialog.bannerFiles.clear();
        dialog.bannerFiles.addAll(Arrays.asList(response.getFiles()));
        dialog.bannersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onFailure(String message, Exception exception) {
        Toast.makeText(dialog.getActivity(), "Unable to load banners, please try again later",
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
