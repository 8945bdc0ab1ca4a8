/*
 * Handles a submitted search. onPrepare closes the search and shows a shared progress dialog.
 * onSuccess clears the suggestions and centers the map on the first result, and onFailure shows a
 * toast. Both outcomes close the search and dismiss the dialog.
 */
package com.solbenia.commons.location;

import android.app.ProgressDialog;
import android.location.Address;
import android.widget.Toast;

import com.solbenia.commons.StringResources;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class SearchResultCallback implements AddressListCallback {

    final SearchQueryListener searchQueryListener;

    SearchResultCallback(SearchQueryListener searchQueryListener) {
        this.searchQueryListener = searchQueryListener;
    }

    @Override
    public void onPrepare() {
        searchQueryListener.activity.closeSearchView();
        // The dialog is created once and kept on the activity, so later searches reuse it.
        if (searchQueryListener.activity.mProgressDialog == null) {
            searchQueryListener.activity.mProgressDialog = new ProgressDialog(searchQueryListener.mContext);
            searchQueryListener.activity.mProgressDialog.setMessage(searchQueryListener.activity.getString(StringResources.loading));
        }
        if (!searchQueryListener.activity.mProgressDialog.isShowing())
            searchQueryListener.activity.mProgressDialog.show();
    }

    @Override
    public void onSuccess(List<Address> addresses) {
        searchQueryListener.activity.mAddresses.clear();
        searchQueryListener.activity.mListAdapter.notifyDataSetChanged();
        LatLng latLng;
        // Only the first result is used. A missing map fragment or an empty result leaves the map
        // where it is, but the search and dialog are still closed.
        if (searchQueryListener.activity.mMapsFragment != null && addresses != null && addresses.size() > 0) {
            latLng = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            searchQueryListener.activity.mMapsFragment.centerInLatLng(latLng);
        }
        searchQueryListener.activity.closeSearchView();
        // onSuccess and onFailure read mProgressDialog without a null check, so they rely on
        // onPrepare having run first.
        if (searchQueryListener.activity.mProgressDialog.isShowing())
            searchQueryListener.activity.mProgressDialog.dismiss();
    }

    @Override
    public void onFailure() {
        searchQueryListener.activity.closeSearchView();
        if (searchQueryListener.activity.mProgressDialog.isShowing())
            searchQueryListener.activity.mProgressDialog.dismiss();
        Toast.makeText(searchQueryListener.mContext, StringResources.txt_search_location_failed, Toast.LENGTH_SHORT).show();
    }
}
