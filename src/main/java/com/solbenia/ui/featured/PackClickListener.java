/*
 * Opens FeaturedCategoryActivity for a tapped pack row, passing its title, the resolved banner URL
 * and its category. Without network it shows a toast, and handleOffline may show sign-in instead.
 * Before Lollipop the screen starts with a slide animation; from Lollipop on, the row's banner
 * image is shared with the new screen through a scene transition.
 */
package com.solbenia.ui.featured;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.Toast;

import com.solbenia.R;

class PackClickListener implements View.OnClickListener {

	final FeaturedAdapter adapter;
	final ListItem item;
	final String banner;
	final ViewHolder holder;

	PackClickListener(FeaturedAdapter adapter, ListItem item, String banner, ViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.banner = banner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.fragment.isNetworkAvailable(adapter.fragment.getActivity())) {
			Toast.makeText(adapter.fragment.getActivity(), R.string.network_unavailable_toast, Toast.LENGTH_SHORT).show();
		} else if (!adapter.fragment.handleOffline()) {
			final Intent intent = new Intent(adapter.fragment.getActivity(), FeaturedCategoryActivity.class);
			intent.putExtra("title", item.getTitle());
			intent.putExtra("banner", banner);
			// The cast holds because FeaturedAdapter attaches this listener only to FEATURED_PACK
			// rows.
			intent.putExtra("category", ((PackItem) item).getCategory());

			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
				adapter.fragment.getActivity().startActivity(intent);
				adapter.fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
			} else {
				// The transition name must match the one set on the category screen's banner view,
				// or the image will not animate between the screens.
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.fragment.getActivity(), holder.bannerImage,
						adapter.fragment.getString(R.string.transition_featured_category_banner));
				ActivityCompat.startActivity(adapter.fragment.getActivity(), intent, options.toBundle());
			}
		}
	}
}
