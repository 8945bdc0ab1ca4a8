/*
 * Hosts one WheelLayout and scales it to fill the width it is given. The child is measured at its
 * own size, the view takes the parent width and the child's height times the same factor, and a
 * static child transformation draws the child enlarged. Touches are scaled back by the inverse
 * before reaching the child.
 */
package com.solbenia.ui.ruler3.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

public class WheelView extends ViewGroup {

	
	private WheelListener listener = null;
	public void setListener(WheelListener listener) {
		this.listener = listener;
	}
	
	private WheelLayout content;
	private float scale;

	public WheelView(Context context) {
		super(context);
		initView(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		
		// Without this flag getChildStaticTransformation is not consulted and the child would be
		// drawn unscaled.
		setStaticTransformationsEnabled(true);
		
		content = new WheelLayout(this, context);
		addView(content);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		content.measure(widthMeasureSpec, heightMeasureSpec);
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		// A child 400 px wide in an 800 px parent gives scale 2, so a touch at (600, 300) reaches
		// the child as (300, 150).
		scale = (float)parentWidth / (float)content.getMeasuredWidth();
		setMeasuredDimension(parentWidth, Math.round(content.getMeasuredHeight() * scale));
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		int width = content.getMeasuredWidth();
		int height = content.getMeasuredHeight();
		
		content.layout(0, 0, width, height);
		
	}
	
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		t.getMatrix().setScale(scale, scale);
		return true;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Matrix m = new Matrix();
		m.setScale(1f/scale, 1f/scale);
		event.transform(m);
		
		content.onTouchEvent(event);
		
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true takes the gesture from the child's normal dispatch and sends it to
		// onTouchEvent here, after the listener is told.
		if(listener != null) 
			listener.onChanged();
		return true;
	}
	
}
