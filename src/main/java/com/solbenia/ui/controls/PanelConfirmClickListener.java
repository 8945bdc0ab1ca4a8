/*
 * Reports the panel's pending selection to its listener, then toggles the panel. It calls onSelect
 * only when both an icon and a color are chosen, and onReset otherwise.
 */
package com.solbenia.ui.controls;

import android.view.View;

class PanelConfirmClickListener implements View.OnClickListener
{
	final IconsPanel panel;
	
	PanelConfirmClickListener( IconsPanel panel )
	{
		this.panel = panel;
	}

	@Override
	public void onClick( View v ) 
	{
		// With no listener the tap is ignored, and the panel is not toggled either.
		if( panel.listener != null )
		{
			if( ( panel.selectedIcon != null ) && ( panel.selectedColor != null ) )
				panel.listener.onSelect( panel.selectedIcon, panel.selectedColor );
			else
				panel.listener.onReset();
			panel.toggle();
		}
	}
}
