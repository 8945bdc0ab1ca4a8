/*
 * Forwards a tap on the trigger's delete control to the summary's listener as onTriggerAction with
 * isEdit false. Unlike conditions and performers, a trigger carries no index.
 */
package com.solbenia.ui.controls;

import android.view.View;

import com.solbenia.ruledef.v10.TriggerDefinition;

class TriggerDeleteClickListener implements View.OnClickListener
{
	final RuleSummary summary;
	final TriggerDefinition definition;
	
	TriggerDeleteClickListener( RuleSummary summary, TriggerDefinition definition )
	{
		this.summary = summary;
		this.definition = definition;
	}

	@Override
	public void onClick( View v )
	{
		if( summary.itemClickListener != null )
		{
			// The summary is marked read-only before the callback, and only when a listener
			// exists.
			summary.readOnly = true;
			summary.itemClickListener.onTriggerAction( definition, false );
		}
	}
}
