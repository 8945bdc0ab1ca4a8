/*
 * Forwards a tap on a performer's edit control to the summary's listener as onPerformerAction with
 * isEdit true, using the definition and index captured at construction. Unlike the delete
 * listener, it leaves readOnly unchanged, and it does nothing without a listener.
 */
package com.solbenia.ui.controls;

import android.view.View;

import com.solbenia.ruledef.v10.PerformerDefinition;

class PerformerEditClickListener implements View.OnClickListener
{
	final RuleSummary summary;
	final PerformerDefinition definition;
	final int index;
	
	PerformerEditClickListener( RuleSummary summary, PerformerDefinition definition, int index )
	{
		this.summary = summary;
		this.definition = definition;
		this.index = index;
	}

	@Override
	public void onClick( View v )
	{
		if( summary.itemClickListener != null )
			summary.itemClickListener.onPerformerAction( definition, index, true );
	}
}
