/*
 * Draws a gauge: a light gray 280-degree track starting at 130 degrees, with a colored arc on top
 * whose sweep is the given percentage of 280. The arc color is chosen by level from three color
 * resources read from attributes. setPercentageLevel stores the level and invalidates, so onDraw
 * repaints with it. Each draw builds new bounds, Paint and Path objects from the current size.
 */
package com.solbenia.ui.controls.pcl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solbenia.commons.CommonStyleables;

public class ProgressCircleView extends View {
	
	private Context context;
	private int percentageLevel;
	private int highColor;
	private int midColor;
	private int lowColor;
	
	public ProgressCircleView(Context context) {
		super(context);
		initView(context, null);
	}

	public ProgressCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ProgressCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		if(attrs != null) {
			TypedArray typedAttrs = getContext().obtainStyledAttributes(
					attrs, CommonStyleables.progress_circle_view);
			this.percentageLevel = typedAttrs.getInteger(3, 0);
			// These hold resource ids, not color values. resolveColor turns them into colors at
			// draw time, and 0 gives black.
			this.highColor = typedAttrs.getResourceId(0, 0);
			this.midColor = typedAttrs.getResourceId(2, 0);
			this.lowColor = typedAttrs.getResourceId(1, 0);
			typedAttrs.recycle();
		}
	}
	
	private float percentOf(int percentage, float max) {
		// Example: percentOf(50, 280) = 14000 / 100 = 140 degrees. Values above 100 give a sweep
		// longer than the track.
		return (percentage * max) / 100;
	}
	
	// Below 31% uses the low color, above 69% the high color, otherwise the mid color
	private int colorForLevel(int level) {
		if(level < 31) return resolveColor(lowColor);
		if(level > 69) return resolveColor(highColor);
		return resolveColor(midColor);
	}
	
	private int resolveColor(int colorRes) {
		return colorRes == 0 ? Color.BLACK : context.getResources().getColor(colorRes);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A start of 130 degrees, clockwise from 3 o'clock, plus a 280-degree sweep ends at 410,
		// which is 50 degrees. That leaves an 80-degree gap centered on 90 degrees, the bottom of
		// the circle.
		float maxArcDegrees = 280;
		float startRotation = 130;
		float width = this.getWidth();
		float height = this.getHeight();
		RectF rect = getCenteredRect(width, height);
		
		Paint paint = createPaint(Color.LTGRAY);
		Path path = createArcPath(rect, startRotation, maxArcDegrees);
		canvas.drawPath(path, paint);
		
		paint.setColor(colorForLevel(percentageLevel));
		path = createArcPath(rect, startRotation, percentOf(percentageLevel, maxArcDegrees));
		canvas.drawPath(path, paint);
	}
	
	public void setPercentageLevel(int percentage) {
		this.percentageLevel = percentage;
		invalidate();
	}
	
	private RectF getCenteredRect(float width, float height) {
		float cx = width / 2;
		float cy = height / 2;
		// Only the width sets the size: the diameter is three quarters of the width, centered in
		// the view. Example: width 400 and height 300 give a radius of 150 and a rect from (50,0)
		// to (350,300).
		float maxDiam = 3 * width / 4;
		float radius = maxDiam / 2;
		float x1 = cx - radius;
		float y1 = cy - radius;
		float x2 = cx + radius;
		float y2 = cy + radius;
		RectF rect = new RectF();
		rect.set(x1, y1, x2, y2);
		return rect;
	}

	private Paint createPaint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		// The 16-pixel stroke is centered on the rect edge, so half of it lies outside the
		// rectangle.
		paint.setStrokeWidth(16);
		paint.setColor(color);
		return paint;
	}
	
	private Path createArcPath(RectF rect, float startRotation, float maxArcDegrees) {
		Path path = new Path();
		boolean moveTo = true;
		// With forceMoveTo true, the arc starts a new contour at its own start point instead of
		// joining a line from an earlier point.
		path.arcTo(rect, startRotation, maxArcDegrees, moveTo);
		return path;
	}

}
