/*
 * Supplies banner images to an adapter view for BannerPickerDialog. Count and items come from the
 * dialog's bannerFiles list, and each file name is prefixed with a base URL and loaded with
 * Picasso. A row shows its check view only when that full URL equals the dialog's selectedBanner.
 * Each row gets a BannerClickListener that changes the selection and redraws the list.
 */
package com.solbenia.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.squareup.picasso.Picasso;

class BannerAdapter extends BaseAdapter {

	/**
	 * When this system property is set, its value replaces the default base URL that is put before
	 * each banner file name.
	 */
	public static final String BANNERS_URL_PROPERTY = "solbenia.banners.url";

	final BannerPickerDialog dialog;

	BannerAdapter(BannerPickerDialog d) {
		super();
		dialog = d;
	}

	@Override
	public int getCount() {
		// Reads the dialog's list live, so after changing bannerFiles the dialog must call
		// notifyDataSetChanged for the view to see it.
		return dialog.bannerFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.bannerFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerHolder holder;

		// Only a new row is inflated and has its child views looked up; a recycled row gets the
		// holder kept in its tag.
		if (convertView == null) {
			holder = new BannerHolder(this);
			LayoutInflater inflater = dialog.getActivity().getLayoutInflater();
			convertView = inflater.inflate(R.layout.view_banner_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.img_banner);
			holder.check = convertView.findViewById(R.id.img_banner_check);
			convertView.setTag(holder);
		} else {
			holder = (BannerHolder) convertView.getTag();
		}

		String url = (String) getItem(position);
		if (url != null) {
			// For a file named a.png, url becomes the base URL followed by a.png. This full URL is
			// what gets loaded, compared and given to the click listener.
			url = System.getProperty(BANNERS_URL_PROPERTY, "http://www.banner-host.example/static/android/") + url;
			Picasso.with(dialog.getActivity()).load(url).into(holder.image);
			SolbeniaLog.info("Rest", "displaying banner " + url);

			// selectedBanner holds a full URL, so the match is made after the prefix is added.
			if (dialog.selectedBanner != null && dialog.selectedBanner.equals(url)) {
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.check.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new BannerClickListener(this, url));
		}

		return convertView;
	}

}
