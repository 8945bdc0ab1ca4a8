/*
 * Feeds the main activity's tab list to the view pager. The page count, each fragment and each
 * page title are all read from activity.tabs by position, and titles are resolved from each tab's
 * string resource.
 */
package com.solbenia.ui;

import android.app.Fragment;
import android.app.FragmentManager;

class MainPagerAdapter extends android.support.v13.app.FragmentPagerAdapter 
{
	final MainActivity activity;
	
	public MainPagerAdapter(MainActivity activity, FragmentManager fm)
	{
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position)
	{
		return activity.tabs.get(position);
	}

	@Override
	public int getCount()
	{
	    return activity.tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		TabFragment tab = activity.tabs.get(position);
		int titleResId= tab.getTitleResId();
	    return activity.getResources().getString(titleResId);
	}
}
