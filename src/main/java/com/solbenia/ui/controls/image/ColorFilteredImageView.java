/*
 * An ImageView that tints its drawable by multiplying it with a filter color, taken from the
 * color_filtered_image attribute or set later. Zero means no color: applyFilter installs a
 * PorterDuff MULTIPLY filter only for a non-zero value. So setting 0 leaves any earlier filter in
 * place.
 */
package com.solbenia.ui.controls.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solbenia.StyleableAttributes;

public class ColorFilteredImageView extends ImageView {
	
	private int filterColor;

	/**
	 * Reads no attributes, so no filter is applied until a setter is called.
	 */
	public ColorFilteredImageView(Context context) {
		super(context);
	}

	public ColorFilteredImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public ColorFilteredImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		if(attrs != null) {
			TypedArray typedAttributes = getContext().obtainStyledAttributes(
					attrs, StyleableAttributes.color_filtered_image);
			filterColor = typedAttributes.getColor(0, 0);
			typedAttributes.recycle();
		}
		applyFilter();
	}

	private void applyFilter() {
		if(filterColor != 0) {
			setColorFilter(new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY));
		}
	}
	
	public void setFilterColor(int color) {
		filterColor = color;
		applyFilter();
	}
	
	public void setFilterColor(String color) {
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
		// strings it does not know. In that case the assignment never happens and filterColor
		// keeps its old value.
		filterColor = Color.parseColor(color);
		applyFilter();
	}

}
