/*
 * Applies a tap on a color swatch to the panel's shared selection, then redraws both grids so the
 * check marks and icon tints follow it.
 */
package com.solbenia.ui.controls;

import android.view.View;

class ColorItemClickListener implements View.OnClickListener
{
	final ColorIconsAdapter adapter;
	final Integer item;
	
	ColorItemClickListener( ColorIconsAdapter adapter, Integer item )
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick( View view )
	{
		// Choosing NO_COLOR clears both the color and the icon.
		if( item.equals( IconsPanel.NO_COLOR ) )
		{
			adapter.panel.selectedColor = null;
			adapter.panel.selectedIcon = null;
		}
		else
		{
			adapter.panel.selectedColor = item;
			// Picking a color while no icon is set selects the first entry of iconList, so a later
			// confirm has both values; iconList must not be empty here.
			if( adapter.panel.selectedIcon == null )
				adapter.panel.selectedIcon = adapter.panel.iconList.get( 0 );
		}
		adapter.notifyDataSetChanged();
		// The icon grid is refreshed too, because RuleIconsAdapter tints every icon with
		// selectedColor.
		adapter.panel.iconAdapter.notifyDataSetChanged();
	}
}
