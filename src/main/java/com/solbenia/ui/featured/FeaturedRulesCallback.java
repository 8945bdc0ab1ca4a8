/*
 * Handles the rules response for FeaturedCategoryActivity. It hides the loader and replaces the
 * activity's items with a header row followed by the category's rules, or by a single no-rules row
 * when the array is empty. On failure it hides the loader and shows a short toast. The JSONObject
 * form of onSuccess does nothing.
 */
package com.solbenia.ui.featured;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.FeaturedRulesContainer;
import com.solbenia.ui.adapters.HeaderItem;
import com.solbenia.ui.adapters.NoRulesItem;

import org.json.JSONObject;

class FeaturedRulesCallback implements ResponseCallback {

	final FeaturedCategoryActivity activity;
	final Context context;

	FeaturedRulesCallback(FeaturedCategoryActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(JSONObject jsonResponse) {
	}

	@Override
	public void onSuccess(Object response) {
		FeaturedRulesContainer container = (FeaturedRulesContainer) response;
		updateRules(container);
	}

	@Override
	public void onFailure(String message, Exception error) {
		if (activity.loaderView != null)
			activity.loaderView.setVisibility(View.GONE);
		Toast.makeText(context, "fail", Toast.LENGTH_SHORT).show();
	}

	public void updateRules(FeaturedRulesContainer container) {
		if (activity.loaderView != null)
			activity.loaderView.setVisibility(View.GONE);

		// Clearing drops the header added by showBanner, and the next line adds it again, so only
		// one header remains.
		activity.items.clear();

		activity.items.add(new HeaderItem(activity.title, activity.banner));
		// For example, 0 rules give 2 rows (the header and the no-rules message), and 5 rules give
		// 6 rows.
		if (container.getRules().length > 0) {
			activity.items.addAll(activity.toRuleItems(container.getRules()));
		} else {
			final String message = activity.getString(R.string.txt_no_compatible_rules);
			activity.items.add(new NoRulesItem(message));
		}

		activity.adapter.notifyDataSetChanged();
	}
}
