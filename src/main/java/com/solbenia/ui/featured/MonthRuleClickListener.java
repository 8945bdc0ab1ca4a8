/*
 * Opens the details of the month's rule when its banner is tapped. Without network it only shows a
 * toast. Otherwise, unless handleOffline shows the sign-in dialog, it starts the details screen
 * from the fragment with the rule and aotm_source set to true, and slides it in from the right.
 */
package com.solbenia.ui.featured;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.ui.community.PublicRuleDetailsActivity;

class MonthRuleClickListener implements View.OnClickListener {

	final FeaturedAdapter adapter;
	final MonthRuleItem item;

	MonthRuleClickListener(FeaturedAdapter adapter, MonthRuleItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.fragment.isNetworkAvailable(adapter.fragment.getActivity())) {
			Toast.makeText(adapter.fragment.getActivity(), R.string.network_unavailable_toast, Toast.LENGTH_SHORT).show();
		} else if (!adapter.fragment.handleOffline()) {
			Intent intent = new Intent(adapter.fragment.getActivity(), PublicRuleDetailsActivity.class);
			intent.putExtra("rule", item.getRule());
			intent.putExtra("aotm_source", true);
			adapter.fragment.startActivity(intent);
			adapter.fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
		}
	}
	
}
