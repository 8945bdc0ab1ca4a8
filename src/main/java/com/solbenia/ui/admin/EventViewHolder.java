/*
 * Caches the title, description and timestamp TextViews of a recycled event row for
 * EventListAdapter.getView.
 */
package com.solbenia.ui.admin;

import android.widget.TextView;

class EventViewHolder {
	
	final EventListAdapter adapter;
	
	TextView titleView;
	TextView descriptionView;
	TextView timestampView;
	
	EventViewHolder(EventListAdapter adapter) {
		this.adapter = adapter;
	}
}
