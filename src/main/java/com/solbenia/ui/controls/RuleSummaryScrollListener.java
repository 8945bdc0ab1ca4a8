/*
 * Calls the summary's onLayoutDone on every scroll change and ignores the offsets, so whatever
 * that method recomputes follows scrolling.
 */
package com.solbenia.ui.controls;

import com.solbenia.commons.ui.ScrollListener;

class RuleSummaryScrollListener implements ScrollListener
{
	final RuleSummary summary;
	
	RuleSummaryScrollListener( RuleSummary summary )
	{
		this.summary = summary;
	}

	@Override
	public void onScrollChanged( int left, int top, int oldLeft, int oldTop )
	{
		summary.onLayoutDone();
	}
}
