/*
 * Draws a ten-cell progress strip over an inflated child layout. dispatchDraw first lets the
 * children draw, then fills the first mCount cells with the fill color and draws a separator line
 * at each inner cell boundary. Colors come from XML attributes at construction or from the
 * setters. A value of zero means unset and falls back to blue fill and white separators. setCount
 * redraws at once, but the color setters only show on the next draw.
 */
package com.solbenia.commons.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solbenia.commons.LayoutIds;
import com.solbenia.commons.StyleableRes;

public class DiscreteProgressBar extends FrameLayout {

	/**
	 * Stroke width in pixels, used by both the fill paint and the separator paint.
	 */
	private static final int STROKE_TICK = 5;
	/**
	 * The width is always split into this many cells, whatever mCount is.
	 */
	private static final int MAX_CELLS = 10;
	
	private int mCount;
	private int mFillColor;
	private int mSeparatorsColor;
	private Context mContext;
	
	public DiscreteProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public DiscreteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DiscreteProgressBar(Context context) {
        super(context);
        init(context, null);
    }
    
	/**
	 * invalidate schedules a draw, so dispatchDraw repaints with the new count.
	 */
	public void setCount(int count) {
		mCount = count;
		invalidate();
	}
	
	/**
	 * Nothing is invalidated here, so the new color appears on the next redraw.
	 */
	public void setFillColor(int fillColor) {
		mFillColor = fillColor;
	}
	
	public void setSeparatorsColor(int separatorsColor) {
		mSeparatorsColor = separatorsColor;
	}
	
	@SuppressLint("InflateParams")
	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		// FrameLayout sets willNotDraw by default, and clearing it marks this view as one that
		// draws.
		setWillNotDraw(false);

		// Only the XML constructors pass attrs. A color attribute that is missing reads as 0,
		// which the getters below turn into the defaults.
		if(attrs != null) {
			TypedArray paramsStyle = getContext().obtainStyledAttributes(attrs, StyleableRes.discrete_progress_bar);
			mFillColor = paramsStyle.getColor(StyleableRes.discrete_progress_bar_fill_color, 0);
			mSeparatorsColor = paramsStyle.getColor(StyleableRes.discrete_progress_bar_sep_color, 0);
			paramsStyle.recycle();
		}
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(LayoutIds.view_discrete_progress_bar, null));
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first, so the fill and separators paint on top of the inflated layout.
		super.dispatchDraw(canvas);
		
		float w = getWidth();
		float h = getHeight();
		// Example: a width of 300 gives cells 30 wide. A count of 4 fills x 0..120, and separators
		// land at 30, 60 … 270; the right edge is skipped because the loop needs currentX < w.
		float blockWidth = w / MAX_CELLS; 
			
		Paint filledPaint = buildPaint(getFillColor());
		canvas.drawRect(0, 0, blockWidth * mCount, h, filledPaint);
		
		Paint emptyPaint = buildPaint(getSeparatorsColor());
		for(float currentX = blockWidth; currentX < w; currentX += blockWidth) {
			canvas.drawLine(currentX, 0, currentX, h, emptyPaint);
		}
	}
	
	private Paint buildPaint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(STROKE_TICK);
		paint.setColor(color);
		
		return paint;
	}
	
	private int getFillColor() {
		// Zero stands for unset, so a fully transparent color can't be chosen; it becomes blue.
		return (mFillColor == 0) ? Color.BLUE : mFillColor;
	}
	
	private int getSeparatorsColor() {
		return (mSeparatorsColor == 0) ? Color.WHITE : mSeparatorsColor;
	}
}
