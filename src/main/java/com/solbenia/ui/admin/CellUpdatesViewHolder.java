/*
 * Caches the two TextViews of a cell-update row so getView skips findViewById when the row is
 * reused.
 */
package com.solbenia.ui.admin;

import android.widget.TextView;

class CellUpdatesViewHolder {
	
	final CellUpdatesAdapter adapter;
	
	TextView titleView;
	TextView subtitleView;
	
	CellUpdatesViewHolder(CellUpdatesAdapter adapter) {
		this.adapter = adapter;
	}
}
