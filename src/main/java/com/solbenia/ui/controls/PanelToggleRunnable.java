/*
 * Flips the panel's shown flag and sets the panel INVISIBLE when it is now hidden; when the panel
 * is being shown, its visibility is left unchanged.
 */
package com.solbenia.ui.controls;

import android.view.View;

class PanelToggleRunnable implements Runnable
{
	final IconsPanel panel;
	
	PanelToggleRunnable( IconsPanel panel )
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		panel.shown = !panel.shown;
		if( !panel.shown )
			panel.setVisibility( View.INVISIBLE );
	}
}
