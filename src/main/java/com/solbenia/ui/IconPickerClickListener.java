/*
 * Opens or closes the icon panel on the rule screen. It first preselects the rule's current icon,
 * then places the panel's top margin at the header's current top.
 */
package com.solbenia.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleUtils;

class IconPickerClickListener implements View.OnClickListener {

	final SaveRuleActivity activity;

	IconPickerClickListener(SaveRuleActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View aView) {
		// When the rule has no usable icon name, select(null, null) leaves the panel with no
		// choice marked.
		if (StringUtils.validString(activity.rule.getIcon())) {
			IconIds ids = RuleUtils.parseIconIds(activity.context, activity.rule.getIcon());
			activity.iconsPanel.select(ids.drawable, ids.color);
		} else {
			activity.iconsPanel.select(null, null);
		}
		((RelativeLayout.LayoutParams) activity.iconsPanel.getLayoutParams()).setMargins(0,
				activity.headerView.getTop(), 0, 0);
		activity.iconsPanel.toggle();
	}
}
