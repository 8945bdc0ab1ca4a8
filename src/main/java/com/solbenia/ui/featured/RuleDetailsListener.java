/*
 * Opens the details screen for a rule picked in a category list, passing the rule, its icon name
 * and the category. It starts the screen for a result with request code 1235, which
 * FeaturedCategoryActivity.onActivityResult checks before applying a delete or edit to its list.
 */
package com.solbenia.ui.featured;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.rest.model.PublicRule;
import com.solbenia.ui.adapters.RuleActionListener;
import com.solbenia.ui.community.PublicRuleDetailsActivity;

class RuleDetailsListener implements RuleActionListener {

	final FeaturedCategoryActivity activity;
	final Context context;

	RuleDetailsListener(FeaturedCategoryActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onRuleAction(PublicRule rule, String iconName) {
		Intent intent = new Intent(context, PublicRuleDetailsActivity.class);
		intent.putExtra("rule", rule);
		intent.putExtra("icon", iconName);
		intent.putExtra("featured_category", activity.category);
		activity.startActivityForResult(intent, 1235);
		activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}
}
