/*
 * Closes the activity's search view whenever the search field loses focus; gaining focus does
 * nothing.
 */
package com.solbenia.commons.location;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener{

    final SolbeniaMapsActivity activity;

    SearchFocusListener(SolbeniaMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus)
            activity.closeSearchView();
    }
}
