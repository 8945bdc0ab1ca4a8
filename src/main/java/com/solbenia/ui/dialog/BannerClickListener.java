/*
 * Stores a clicked banner's full URL as the dialog's selection, then redraws the list so only that
 * row shows its check.
 */
package com.solbenia.ui.dialog;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

	final BannerAdapter adapter;
	final String url;

	BannerClickListener(BannerAdapter a, String u) {
		adapter = a;
		url = u;
	}

	@Override
	public void onClick(View view) {
		adapter.dialog.selectedBanner = url;
		adapter.dialog.bannersAdapter.notifyDataSetChanged();
	}

}
