/*
 * Removes the last element and its add view from the if container when lastIfElement is set, and
 * otherwise from the do container when lastDoElement is set.
 */
package com.solbenia.ui.controls;

class RemoveEditViewsRunnable implements Runnable
{
	final RuleSummary summary;
	
	RemoveEditViewsRunnable( RuleSummary summary )
	{
		this.summary = summary;
	}

	@Override
	public void run()
	{
		// The if branch wins when both elements are set, so each run changes at most one
		// container.
		if( summary.lastIfElement != null )
		{
			summary.ifContainer.removeView( summary.lastIfElement );
			summary.ifContainer.removeView( summary.ifAddView );
		}
		else if( summary.lastDoElement != null )
		{
			summary.doContainer.removeView( summary.lastDoElement );
			summary.doContainer.removeView( summary.doAddView );
		}
	}
}
