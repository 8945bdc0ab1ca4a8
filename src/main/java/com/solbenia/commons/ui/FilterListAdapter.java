/*
 * Adapter that shows the activity's shared mFiltered list. The count, the items and the row views
 * all read that list, and the activity's getElementView builds each row. Filtering goes to one
 * lazily created ListFilter, which rewrites mFiltered and then notifies this adapter.
 */
package com.solbenia.commons.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

class FilterListAdapter extends BaseAdapter implements Filterable {
    final SearchableListActivity activity;
    private ListFilter mFilter;

    FilterListAdapter(SearchableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.mFiltered.size();
    }

    @Override
    public Object getItem(int i) {
        return this.activity.mFiltered.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        return this.activity.getElementView(getItem(i), convertView, parent);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Filter getFilter() {
        // One filter instance is shared, so successive doFilter calls are queued on the same worker.
        if (mFilter == null) {
            mFilter = new ListFilter(this);
        }
        return mFilter;
    }

}
