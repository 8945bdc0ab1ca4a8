/*
 * Turns a tap at list position i into the element at index i of mFiltered and passes it to
 * onListItemClick. This relies on the adapter showing mFiltered in order.
 */
package com.solbenia.commons.ui;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SearchableListActivity activity;

    ListItemClickListener(SearchableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.onListItemClick(activity.mFiltered.get(i));
    }
}
