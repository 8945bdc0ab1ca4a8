/*
 * Makes a tapped icon the panel's selectedIcon and redraws the icon grid, but only once a color is
 * selected; before that, taps are ignored.
 */
package com.solbenia.ui.controls;

import android.view.View;

class RuleItemClickListener implements View.OnClickListener
{
	final RuleIconsAdapter adapter;
	final Integer item;
	
	RuleItemClickListener( RuleIconsAdapter adapter, Integer item )
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick( View view )
	{
		if( adapter.panel.selectedColor != null )
		{
			adapter.panel.selectedIcon = item;
			adapter.notifyDataSetChanged();
		}
	}
}
