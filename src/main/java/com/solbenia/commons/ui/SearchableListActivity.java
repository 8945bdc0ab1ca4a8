/*
 * Abstract activity that shows a filterable list. Subclasses supply the items for a query, the row
 * views and the tap handling. onCreate wires the layout's list to a FilterListAdapter over the
 * shared mFiltered list and attaches a text watcher to the filter field. doFilter runs the
 * adapter's filter, which calls getFilteredList and swaps the result into mFiltered. mFiltered
 * starts empty, so nothing is listed until a filter pass publishes results.
 */
package com.solbenia.commons.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solbenia.commons.AppResources;
import com.solbenia.commons.LayoutIds;
import com.solbenia.commons.ViewIds;
import com.solbenia.commons.ui.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchableListActivity<T> extends ActionBarActivity {

    /**
     * This list is package-visible because the adapter, the filter and the click listener all read
     * or rewrite it; it holds exactly the items on screen.
     */
    List<T>                  mFiltered;
    FilterListAdapter        mListAdapter;
    /**
     * Stays null until setOnFabClickListener is called, and while it is null, button clicks are
     * ignored.
     */
    FabClickListener         mOnFabClickListener;
    private EditText         mFilterView;
    private FloatingActionButton  mFab;
    private ListView         mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must hold views with the ids fab, filter and list, because all three are
        // looked up and used below.
        setContentView(LayoutIds.activity_list);

        // The up arrow reports android.R.id.home, and onOptionsItemSelected answers it by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mFiltered = new ArrayList<>();
        mFab = (FloatingActionButton) findViewById(ViewIds.fab);
        mFilterView = (EditText) findViewById(ViewIds.filter);
        mListView = (ListView) findViewById(ViewIds.list);

        mListAdapter = new FilterListAdapter(this);

        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new ListItemClickListener(this));

        // If showFab returns false, the button keeps whatever visibility the layout gives it and
        // gets no click listener.
        if(showFab()) {
            mFab.setDrawable(getFabIcon());
            mFab.setVisibility(View.VISIBLE);
            mFab.setOnClickListener(new FabButtonClickListener(this));
        }

        mFilterView.addTextChangedListener(new FilterTextWatcher(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // After finish, the switch still falls through to the superclass call, and its
                // result is returned.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    protected Drawable getFabIcon() {
        return getResources().getDrawable(AppResources.ic_add);
    }

    /**
     * Returns false by default; subclasses override it to show the button.
     */
    protected boolean showFab() {
        return false;
    }

    protected void setOnFabClickListener(FabClickListener listener) {
        mOnFabClickListener = listener;
    }

    protected abstract void onListItemClick(T element);

    protected abstract View getElementView(T element, View view, ViewGroup parent);

    /**
     * Called from ListFilter.performFiltering, so it runs on the Filter worker thread, not the UI
     * thread.
     */
    protected abstract List<T> getFilteredList(String query);

    /**
     * The work is asynchronous: the list changes only when publishResults runs later on the UI
     * thread.
     */
    public void doFilter(String query) {
        mListAdapter.getFilter().filter(query);
    }
}
