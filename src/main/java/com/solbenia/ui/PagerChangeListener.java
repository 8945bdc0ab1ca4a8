/*
 * Keeps the main activity's tab state in step with the pager. The old tab is deselected before
 * currentTab is replaced; after that, the indicator, title and newly selected tab follow the new
 * position.
 */
package com.solbenia.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PagerChangeListener implements OnPageChangeListener 
{
	final MainActivity activity;
	
	PagerChangeListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		
	}

	@Override
	public void onPageSelected(int position)
	{
		activity.currentTab.onTabDeselected();
		activity.tabIndicator.setCurrentItem(position);
		activity.currentTab = activity.tabs.get(position);
		activity.setTitle(activity.currentTab.getTitleResId());
		activity.currentTab.onTabSelected();
	}
}
