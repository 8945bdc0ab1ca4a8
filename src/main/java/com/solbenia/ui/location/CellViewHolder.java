/*
 * Caches the text view of one cell row for reuse by CellListAdapter.
 */
package com.solbenia.ui.location;

import android.widget.TextView;

class CellViewHolder {
    TextView text;
    final CellListAdapter adapter;

    CellViewHolder(CellListAdapter adapter) {
        this.adapter = adapter;
    }
}
