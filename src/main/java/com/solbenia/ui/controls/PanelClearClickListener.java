/*
 * Clears the panel's selection by calling select with two nulls, then calls toggle on the panel.
 */
package com.solbenia.ui.controls;

import android.view.View;

class PanelClearClickListener implements View.OnClickListener
{
	final IconsPanel panel;
	
	PanelClearClickListener( IconsPanel panel )
	{
		this.panel = panel;
	}

	@Override
	public void onClick( View v ) 
	{	
		panel.select( null, null );
		panel.toggle();
	}
}
