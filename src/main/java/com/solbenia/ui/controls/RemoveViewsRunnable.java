/*
 * Removes the current mark view from the if container when ifCurrentMark is set, and otherwise
 * from the do container. Only one mark is removed per run.
 */
package com.solbenia.ui.controls;

class RemoveViewsRunnable implements Runnable
{
	final RuleSummary summary;
	
	RemoveViewsRunnable( RuleSummary summary )
	{
		this.summary = summary;
	}
	
	@Override
	public void run()
	{
		if( summary.ifCurrentMark != null )
			summary.ifContainer.removeView( summary.ifCurrentMark );
		else if( summary.doCurrentMark != null )
			summary.doContainer.removeView( summary.doCurrentMark );
	}
}
