/*
 * Holds the three child views of one color grid cell. ColorIconsAdapter.getView looks them up once
 * and keeps this holder in the cell's tag, so a recycled cell skips the lookups.
 */
package com.solbenia.ui.controls;

import android.view.View;
import android.widget.ImageView;

import com.solbenia.ui.controls.image.ColorFilteredImageView;

class ColorIconViewHolder
{
	final ColorIconsAdapter adapter;
	
	View iconLayout;
	ColorFilteredImageView icon;
	ImageView checkIcon;
	
	ColorIconViewHolder( ColorIconsAdapter adapter )
	{
		this.adapter = adapter;
	}
}
