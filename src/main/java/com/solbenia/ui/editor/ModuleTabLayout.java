/*
 * Tab strip for the editor's ViewPager. It adds one tab per adapter page, each tab view made by
 * that page's RuleTabFragment, and all tabs share a single TabClickListener. It also tells the
 * base layout which tabs group with the next one, judged only by fragment type. Every page the
 * adapter returns must be a RuleTabFragment, or the casts throw.
 */
package com.solbenia.ui.editor;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import com.solbenia.ui.controls.tabs.PagerTabLayout;
import com.solbenia.ui.controls.tabs.TabClickListener;

public class ModuleTabLayout extends PagerTabLayout {

	public ModuleTabLayout(Context context) {
		super(context);
	}

	public ModuleTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ModuleTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void populateTabs() {
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) getViewPager().getAdapter();
		// One listener serves every tab, created with this layout.
		TabClickListener tabClickListener = new TabClickListener(this);
		for (int i = 0; i < adapter.getCount(); i++) {
			RuleTabFragment ruleTabFragment = (RuleTabFragment) adapter.getItem(i);
			View tabView = ruleTabFragment.createTabView(this.getContext(), getTabStrip());
			tabView.setOnClickListener(tabClickListener);
			addTab(tabView);
		}
	}

	// A tab is grouped with the next one when both are module editor tabs
	@Override
	protected boolean isGroupedTab(int position) {
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) getViewPager().getAdapter();
		RuleTabFragment currentFragment = (RuleTabFragment) adapter.getItem(position);
		RuleTabFragment nextFragment = null;
		// On the last tab there is no next page, so nextFragment stays null and instanceof gives
		// false; the last tab never groups forward.
		if (position + 1 < adapter.getCount()) {
			nextFragment = (RuleTabFragment) adapter.getItem(position + 1);
		}

		return currentFragment instanceof ModuleEditorFragment && nextFragment instanceof ModuleEditorFragment;
	}
}
