/*
 * One-shot layout listener: it removes itself on the first layout, then makes the icon panel
 * reveal radially from its top edge at the icon button's horizontal center.
 */
package com.solbenia.ui;

import android.view.ViewTreeObserver;

class RevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SaveRuleActivity activity;

	RevealLayoutListener(SaveRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.iconsPanel.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);

		activity.iconsPanel.setUseRadialReveal(true);
		activity.iconsPanel.setCenterX((activity.iconButton.getLeft() + activity.iconButton
				.getRight()) / 2);
		activity.iconsPanel.setCenterY(0);
	}
}
