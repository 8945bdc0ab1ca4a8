/*
 * Reports each selection of a tab that is still attached to an activity to analytics, as a view
 * named by getTitle.
 */
package com.solbenia.ui;

import com.solbenia.analytics.AnalyticsTracker;

public abstract class BaseTabFragment extends TabFragment
{
	@Override
	public void onTabSelected()
	{
		if (getActivity() != null)
			AnalyticsTracker.getInstance().trackView(getTitle());
	}
	
	protected abstract String getTitle();
}
