/*
 * Feeds RuleEditorFragment's tab list to the pager: page i is the fragment at position i in tabs,
 * and the page count is the list size. Both are read from the owner on every call, and every page
 * title is an empty string.
 */
package com.solbenia.ui.editor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter {

	final RuleEditorFragment owner;

	public TabPagerAdapter(RuleEditorFragment owner, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.owner = owner;
	}

	@Override
	public Fragment getItem(int i) {
		return owner.tabs.get(i);
	}

	@Override
	public int getCount() {
		return owner.tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

}
