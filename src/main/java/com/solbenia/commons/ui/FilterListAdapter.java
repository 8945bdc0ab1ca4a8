package com.solbenia.commons.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Adapter whose rows are exactly the activity's mFiltered list.
 */
class FilterListAdapter extends BaseAdapter implements Filterable {
    final SearchableListActivity activity;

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
        // Every row reports id 0, so the item id passed to click callbacks carries no meaning.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // convertView may be a recycled row, and getElementView is expected to reuse it.
        return this.activity.getElementView(getItem(i), convertView, parent);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Filter getFilter() {
        // A new filter is created on each call, so every doFilter gets its own instance.
        return new ListFilter(this);
    }

}
