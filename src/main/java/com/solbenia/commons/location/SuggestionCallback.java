/*
 * Fills the suggestion list with geocoder results. Each success replaces the shared list's
 * contents and refreshes the adapter. Preparation and failure change nothing, so a failed lookup
 * keeps the previous suggestions.
 */
package com.solbenia.commons.location;

import android.location.Address;

import java.util.List;

class SuggestionCallback implements AddressListCallback {

    final SearchQueryListener searchQueryListener;

    SuggestionCallback(SearchQueryListener searchQueryListener) {
        this.searchQueryListener = searchQueryListener;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSuccess(List<Address> addresses) {
        searchQueryListener.activity.mAddresses.clear();
        searchQueryListener.activity.mAddresses.addAll(addresses);
        searchQueryListener.activity.mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
    }
}
