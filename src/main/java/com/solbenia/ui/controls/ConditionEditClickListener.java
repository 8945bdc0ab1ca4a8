/*
 * Forwards a tap on a condition's edit control to the summary's listener as onConditionAction with
 * isEdit true, using the definition and index captured at construction. Unlike the delete
 * listener, it leaves readOnly unchanged, and it does nothing when no listener is set.
 */
package com.solbenia.ui.controls;

import android.view.View;

import com.solbenia.ruledef.v10.ConditionDefinition;

class ConditionEditClickListener implements View.OnClickListener
{
	final RuleSummary summary;
	final ConditionDefinition definition;
	final int index;
	
	ConditionEditClickListener( RuleSummary summary, ConditionDefinition definition, int index )
	{
		this.summary = summary;
		this.definition = definition;
		this.index = index;
	}

	@Override
	public void onClick( View v )
	{
		if( summary.itemClickListener != null )
			summary.itemClickListener.onConditionAction( definition, index, true );
	}
}
