/*
 * Keeps RuleEditorFragment's currentIndex in step with pager swipes. While details are shown it
 * refreshes the navigation; while they are hidden it notifies the page-select listener instead, if
 * one is set.
 */
package com.solbenia.ui.editor;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final RuleEditorFragment owner;

	PageChangeListener(RuleEditorFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentIndex = position;
		if (!owner.showDetails) {
			if (owner.pageSelectListener != null) {
				owner.pageSelectListener.onTabSelected(0);
			}
		} else {
			owner.refreshNavigation();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
