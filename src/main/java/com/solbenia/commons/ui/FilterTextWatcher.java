package com.solbenia.commons.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the list again with the filter box's text after each edit.
 */
class FilterTextWatcher implements TextWatcher {
    final SearchableListActivity activity;

    FilterTextWatcher(SearchableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.doFilter(s.toString());
    }
}
