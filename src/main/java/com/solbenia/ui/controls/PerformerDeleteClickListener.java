/*
 * Forwards a tap on a performer's delete control to the summary's listener as onPerformerAction
 * with isEdit false. It passes the definition and index captured when the row was built.
 */
package com.solbenia.ui.controls;

import android.view.View;

import com.solbenia.ruledef.v10.PerformerDefinition;

class PerformerDeleteClickListener implements View.OnClickListener
{
	final RuleSummary summary;
	final PerformerDefinition definition;
	final int index;
	
	PerformerDeleteClickListener( RuleSummary summary, PerformerDefinition definition, int index )
	{
		this.summary = summary;
		this.definition = definition;
		this.index = index;
	}

	@Override
	public void onClick( View v )
	{
		if( summary.itemClickListener != null )
		{
			// The summary is marked read-only before the callback, and only when a listener
			// exists; without one the tap does nothing.
			summary.readOnly = true;
			summary.itemClickListener.onPerformerAction( definition, index, false );
		}
	}
}
