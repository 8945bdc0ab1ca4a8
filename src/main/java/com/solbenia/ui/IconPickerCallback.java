/*
 * Applies the icon panel's choice to the rule being edited. A pick stores an icon name built from
 * the drawable and color, and a reset stores an empty name; both then refresh the displayed icon.
 */
package com.solbenia.ui;

import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleUtils;
import com.solbenia.ui.controls.IconsPanelListener;

class IconPickerCallback implements IconsPanelListener {

	final SaveRuleActivity activity;

	IconPickerCallback(SaveRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(Integer drawableId, Integer color) {
		IconIds ids = new IconIds();
		ids.color = color;
		ids.drawable = drawableId;
		String iconName = RuleUtils.buildIconName(activity.context, ids);
		activity.rule.setIcon(iconName);
		activity.updateIcon();
	}

	@Override
	public void onReset() {
		activity.rule.setIcon("");
		activity.updateIcon();
	}
}
