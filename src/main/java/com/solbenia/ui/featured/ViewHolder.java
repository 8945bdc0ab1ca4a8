/*
 * Caches a featured row's child views so recycled rows skip the lookups. Only the fields used by
 * that row's layout are set; the others stay null.
 */
package com.solbenia.ui.featured;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final FeaturedAdapter adapter;
	
	View bannerLayout;
	ImageView bannerImage;
	TextView titleView;
	TextView descriptionView;
	TextView downloadsView;
	View hotView;
	View latestView;

	ViewHolder(FeaturedAdapter adapter) {
		this.adapter = adapter;
	}
}
