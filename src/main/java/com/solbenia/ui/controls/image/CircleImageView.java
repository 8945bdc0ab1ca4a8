/*
 * Displays a bitmap cropped to a circle by BitmapScaler.circle, inside content inflated from
 * view_circle_image. Every constructor inflates that layout and finds img_main before any setter
 * can run. setSrcImage is setCircleImage with a fixed resolution of 100.
 */
package com.solbenia.ui.controls.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solbenia.R;
import com.solbenia.commons.util.image.BitmapScaler;

public class CircleImageView extends FrameLayout {
	
	private ImageView imageView;
	private Bitmap circleBitmap;

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateView(attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(attrs);			
	}

	public CircleImageView(Context context) {
		super(context);
		inflateView(null);
	}

	private void inflateView(AttributeSet attrs) {
		// The layout is inflated without a parent and then added as a child, so img_main has to
		// exist in that layout or imageView stays null.
		View contentView = inflate(getContext(), R.layout.view_circle_image, null);
		imageView = (ImageView) contentView.findViewById(R.id.img_main);
		addView(contentView);
	}

	public void setSrcImage(Bitmap bitmap) {
		setCircleImage(bitmap, 100);
	}

	public void setCircleImage(Bitmap bitmap, int resolution) {
		// The circled copy is kept in circleBitmap and also shown.
		circleBitmap = BitmapScaler.circle(bitmap, resolution);		
		imageView.setImageBitmap(circleBitmap);
	}

}
