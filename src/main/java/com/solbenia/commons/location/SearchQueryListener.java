/*
 * Runs the address search. Submitting geocodes the query to one result. Typing asks for up to five
 * suggestions once the text reaches three characters, and clears them below that.
 */
package com.solbenia.commons.location;

import android.content.Context;
import android.support.v7.widget.SearchView;

import com.solbenia.commons.util.StringUtils;

class SearchQueryListener implements SearchView.OnQueryTextListener{
    private static final int QUERY_CHARS_LIMIT = 3;
    private static final int RESULT_LIMIT = 5;
    Context mContext;

    final SolbeniaMapsActivity activity;

    public SearchQueryListener(SolbeniaMapsActivity activity, Context context) {
        this.activity = activity;

        mContext = context;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        new AddressGeocoder(mContext).getLatLngFromAddress(query, 1, new SearchResultCallback(this));
        // Returning true tells SearchView that the submit was handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (StringUtils.validString(newText) && newText.length() >= QUERY_CHARS_LIMIT) {
            new AddressGeocoder(mContext).getLatLngFromAddress(newText, RESULT_LIMIT, new SuggestionCallback(this));
            return true;
        } else {
            // Short or rejected text empties the shared list and refreshes the adapter, so earlier
            // suggestions disappear.
            activity.mAddresses.clear();
            activity.mListAdapter.notifyDataSetChanged();
        }

        return false;
    }
}
