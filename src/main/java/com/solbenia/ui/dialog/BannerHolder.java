/*
 * Keeps one banner row's image and check views, stored in its tag.
 */
package com.solbenia.ui.dialog;

import android.view.View;
import android.widget.ImageView;

class BannerHolder {

	final BannerAdapter adapter;
	ImageView image;
	View check;

	BannerHolder(BannerAdapter a) {
		adapter = a;
	}

}
