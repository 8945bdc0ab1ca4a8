/*
 * Opens the community wall in hot order from the featured tab's hot shortcut, unless handleOffline
 * shows the sign-in dialog instead. The new screen slides in from the right.
 */
package com.solbenia.ui.featured;

import android.content.Intent;
import android.view.View;

import com.solbenia.R;
import com.solbenia.rest.RestClient;
import com.solbenia.ui.community.WallActivity;

class HotClickListener implements View.OnClickListener {

	final FeaturedAdapter adapter;

	HotClickListener(FeaturedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.fragment.handleOffline()) {
			Intent intent = new Intent(adapter.fragment.getActivity(), WallActivity.class);
			intent.putExtra("category", RestClient.WALL_ORDER_HOT);
			adapter.fragment.getActivity().startActivity(intent);
			adapter.fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
		}
	}
}
