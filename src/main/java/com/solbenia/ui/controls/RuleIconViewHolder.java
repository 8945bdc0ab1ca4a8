/*
 * Holds the three child views of one icon grid cell. RuleIconsAdapter.getView looks them up once
 * and keeps this holder in the cell's tag, so recycled cells skip the lookups.
 */
package com.solbenia.ui.controls;

import android.view.View;
import android.widget.ImageView;

import com.solbenia.ui.controls.image.ColorFilteredImageView;

class RuleIconViewHolder
{
	final RuleIconsAdapter adapter;
	
	View iconLayout;
	ColorFilteredImageView icon;
	ImageView checkIcon;
	
	RuleIconViewHolder( RuleIconsAdapter adapter )
	{
		this.adapter = adapter;
	}
}
