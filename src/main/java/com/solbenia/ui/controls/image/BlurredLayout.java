/*
 * Shows a blurred, 60% opaque copy of a given bitmap behind this frame's other children. The
 * background ImageView is created on the first setBackgroundImage call and inserted at index 0, so
 * children added before or after it draw on top. Later calls reuse the same view and only replace
 * its image.
 */
package com.solbenia.ui.controls.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solbenia.commons.util.image.BitmapScaler;

public class BlurredLayout extends FrameLayout {
	
	private ImageView backgroundView;
	/**
	 * Holds the last blurred result. A null argument to setBackgroundImage leaves it unchanged, so
	 * the previous image is set again.
	 */
	private Bitmap blurredBitmap;

	public BlurredLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BlurredLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlurredLayout(Context context) {
		super(context);
	}
	
	@SuppressLint("NewApi")
	public void setBackgroundImage(Bitmap bitmap) {
		Context context = getContext();
		if(bitmap != null) blurredBitmap = BitmapScaler.blur(context, bitmap, 25);
		if(backgroundView == null) {
			backgroundView = new ImageView(context);
			addView(backgroundView, 0);
		}
		backgroundView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		backgroundView.setImageBitmap(blurredBitmap);
		// Both branches give the same opacity: on the int path 153 of 255 is 0.6.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) backgroundView.setAlpha(153);		
		else backgroundView.setAlpha(0.6f);
	}

}
