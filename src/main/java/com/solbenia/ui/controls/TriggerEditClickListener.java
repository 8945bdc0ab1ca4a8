/*
 * Forwards a tap on the trigger's edit control to the summary's listener as onTriggerAction with
 * isEdit true. It leaves readOnly unchanged and does nothing while no listener is set.
 */
package com.solbenia.ui.controls;

import android.view.View;

import com.solbenia.ruledef.v10.TriggerDefinition;

class TriggerEditClickListener implements View.OnClickListener
{
	final RuleSummary summary;
	final TriggerDefinition definition;
	
	TriggerEditClickListener( RuleSummary summary, TriggerDefinition definition )
	{
		this.summary = summary;
		this.definition = definition;
	}

	@Override
	public void onClick( View v )
	{
		if( summary.itemClickListener != null )
			summary.itemClickListener.onTriggerAction( definition, true );
	}
}
