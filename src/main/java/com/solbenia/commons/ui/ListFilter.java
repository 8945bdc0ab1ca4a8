/*
 * Filters by asking the activity's getFilteredList for the query. It copies the answer into a new
 * list on the Filter worker thread, then swaps that list into the activity's mFiltered on the UI
 * thread and refreshes the adapter.
 */
package com.solbenia.commons.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class ListFilter extends Filter {
    final FilterListAdapter adapter;

    ListFilter(FilterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();

        final List list = new ArrayList<>();
        // A null constraint throws here, because toString is called on it. The copy keeps the
        // published list independent of the list the subclass returned.
        list.addAll(adapter.activity.getFilteredList(constraint.toString()));
        results.count = list.size();
        results.values = list;

        return results;

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        synchronized (this) {
            // Clearing and refilling keeps the same list object, which the adapter and the click
            // listener both hold through the activity.
            adapter.activity.mFiltered.clear();
            adapter.activity.mFiltered.addAll((List) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
