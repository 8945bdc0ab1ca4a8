/*
 * Forwards a tap on a condition's delete control to the summary's listener as onConditionAction
 * with isEdit false. It passes the definition and index captured when the row was built.
 */
package com.solbenia.ui.controls;

import android.view.View;

import com.solbenia.ruledef.v10.ConditionDefinition;

class ConditionDeleteClickListener implements View.OnClickListener
{
	final RuleSummary summary;
	final ConditionDefinition definition;
	final int index;
	
	ConditionDeleteClickListener( RuleSummary summary, ConditionDefinition definition, int index )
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
			summary.itemClickListener.onConditionAction( definition, index, false );
		}
	}
}
