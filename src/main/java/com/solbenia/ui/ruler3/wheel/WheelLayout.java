/*
 * Lays out up to five items on a ring of six 60-degree slots and rotates it from touch gestures.
 * selectedIndex is the front item and angle is the offset within one slot. rotateBy is the only
 * place that changes them, and it is shared by the gesture handlers, the fling and the snap. Each
 * rotation requests a layout that recomputes item positions. Drawing turns those positions into
 * camera matrices, which are stored on the items for hit testing.
 */
package com.solbenia.ui.ruler3.wheel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WheelLayout extends ViewGroup implements GestureDetector.OnGestureListener {

	final WheelView wheelView;

	private GestureDetector gestureDetector;
	private RectF wheelBounds;
	private RectF highlightRect;
	private Paint bitmapPaint;
	private Paint itemPaint;
	private Bitmap bitmap;

	WheelItemView[] items;

	int selectedIndex = 0;
	private int pressedIndex = -1;
	/**
	 * Offset of the wheel from the selected slot, kept in -MAX_ANGLE/2..MAX_ANGLE/2 by rotateBy.
	 */
	float angle = 0;

	static final float MAX_ANGLE = (float) (Math.PI / 3.0);
	private static final double INITIAL_Y_ANGLE = 0.4487989544868469;

	private boolean scrolling = false;
	boolean flinging = false;

	SnapRunnable snapper = new SnapRunnable(this);
	private FlingRunnable flinger = new FlingRunnable(this);

	private Camera camera = new Camera();

	public WheelLayout(WheelView wheelView, Context context) {
		super(context);
		this.wheelView = wheelView;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {

		setStaticTransformationsEnabled(true);
		setChildrenDrawingOrderEnabled(true);

		gestureDetector = new GestureDetector(context, this);

		items = new WheelItemView[0];

		wheelBounds = new RectF();
		highlightRect = new RectF();
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		itemPaint = new Paint();
		itemPaint.setAntiAlias(true);
		itemPaint.setFilterBitmap(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed at 500 by 190 and the measure specs are ignored.
		int height = 190;
		int width = 500;
		setMeasuredDimension(width, Math.round(height));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int width = getWidth();
		int height = getHeight();
		float itemRadius = width * .66f;

		// Children are re-added on every layout in slot order, and getChildDrawingOrder relies on
		// that order.
		detachAllViewsFromParent();

		int measureSpecWidth = MeasureSpec.makeMeasureSpec(Math.round(width * .155f), MeasureSpec.EXACTLY);
		int measureSpecHeight = MeasureSpec.makeMeasureSpec(Math.round(width * .155f), MeasureSpec.EXACTLY);

		for (int i = 0 ; i < 5 ; ++i) {

			// Slots 0, 1 and 2 hold the selected item and the two after it; slots 3 and 4 hold the
			// items two before and one before.
			int index = (i < 3 ? selectedIndex + i : selectedIndex - (5 - i));
			WheelItemView wheelItem = getItemAt(index);

			// With fewer than five items the wrapped index repeats an item that is already
			// attached. With 3 items, slots 3 and 4 are skipped.
			if (wheelItem == null || wheelItem.getParent() != null)
				continue;

			addViewInLayout(wheelItem, -1, generateDefaultLayoutParams());
			wheelItem.setSelected(i == 0);

			wheelItem.measure(measureSpecWidth, measureSpecHeight);
			wheelItem.layout(0, 0, wheelItem.getMeasuredWidth(), wheelItem.getMeasuredHeight());

			// Slots 3 and 4 take angles 240 and 300 degrees, which leaves the 180-degree position
			// behind the front item empty.
			float itemAngle = MAX_ANGLE * (i < 3 ? i : i + 1);
			float _angle = angle + itemAngle;

			// Using half the radius, at width 500 and slot angle 60 degrees this gives x offset
			// 165*0.866 ≈ 143 and z = 165*0.5*0.75 ≈ 62. z is 0 at the front and grows toward the
			// back.
			float x = .5f * itemRadius * (float)Math.sin(_angle) + (width - wheelItem.getWidth()) / 2f;
			float z = .5f * itemRadius * (1.0f - (float)Math.cos(_angle)) * .75f;
			float y = -(height - wheelItem.getHeight() - (float)Math.sin(INITIAL_Y_ANGLE) * z) + height * .09f;

			wheelItem.setTranslateX(x);
			wheelItem.setTranslateY(y);
			wheelItem.setTranslateZ(z);

			if (i == 2 || i == 3) {
				// fade the items at the back of the wheel in or out over a small angular window
				float alpha = (_angle - itemAngle + 0.13962634f) / 0.27925268f;
				if (alpha < 0) alpha = 0;
				else if (alpha > 1) alpha = 1;
				if (i != 3)
					alpha = 1f - alpha;
				setItemAlpha(wheelItem, alpha);
			}
			else {
				setItemAlpha(wheelItem, 1f);
			}
		}

		wheelBounds.left = 0;
		wheelBounds.top = 0;
		wheelBounds.right = width;
		wheelBounds.bottom = height;

		// With width 500 this is a 70-pixel square whose left edge is at 215.
		int highlightRectSize = Math.round(.14f * width);
		highlightRect.left = .43f * width;
		highlightRect.top = .075f * height;
		highlightRect.right = highlightRect.left + highlightRectSize;
		highlightRect.bottom = highlightRect.top + highlightRectSize;

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			// The bitmap is drawn stretched over the whole view before the children, so the items
			// appear on top of it.
			if (bitmap != null)
				canvas.drawBitmap(bitmap, null, wheelBounds, bitmapPaint);
			super.dispatchDraw(canvas);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {

		// This assumes children were added in slot order. It draws the back slots 3 and 2 first,
		// then 4 and 1, and the front slot 0 last so it sits on top. With fewer than five items the
		// repeated slots are skipped, so the children are drawn last to first.
		if (childCount < 5)
			return childCount - 1 - i;
		switch (i) {
		case 0:
			return 3;
		case 1:
			return 2;
		case 2:
			return 4;
		case 3:
			return 1;
		default:
			return 0;
		}

	}

	@Override
	protected boolean getChildStaticTransformation(View childView, Transformation outTransformation) {

		WheelItemView wheelItem = (WheelItemView)childView;

		outTransformation.clear();
		outTransformation.setTransformationType(Transformation.TYPE_MATRIX);

		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;

		camera.save();
		final Matrix matrix = outTransformation.getMatrix();
		// The matrix is built around the view center, and its values are copied to the item so
		// that findItemAt sees what was last drawn.
		camera.translate(wheelItem.getTranslateX(), wheelItem.getTranslateY(), wheelItem.getTranslateZ());
		camera.getMatrix(matrix);
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);

		float[] matrixValues = new float[9];
		matrix.getValues(matrixValues);

		camera.restore();

		wheelItem.setMatrixValues(matrixValues);

		return true;
	}

	private WheelItemView getItemAt(int index) {
		if (items.length == 0)
			return null;
		// The index wraps in both directions: with 6 items, -2 % 6 = -2 becomes 4.
		int fixedIndex = index % items.length;
		fixedIndex = (fixedIndex < 0 ? fixedIndex + items.length : fixedIndex);
		return items[fixedIndex];
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setItemAlpha(WheelItemView item, float alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			item.setAlpha(alpha);
		}
		else {
			int a = Math.round(alpha * 255);
			item.setAlpha(a);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector runs first, so on ACTION_UP any onFling has already set flinging before the
		// snap decision below.
		boolean consumed = gestureDetector.onTouchEvent(event);

		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			clearPressed();
			if (scrolling) {
				scrolling = false;
				// A drag that ended without a fling settles on the nearest slot.
				if (!flinging) snapper.snapTo(selectedIndex);
			}
		}

		return consumed;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		pressedIndex = findItemAt((int)e.getX(), (int)e.getY());
		// Only the front item shows a pressed state.
		if (pressedIndex != -1 && pressedIndex == selectedIndex)
			items[pressedIndex].setPressed(true);
		return true;
	}

	private void clearPressed() {
		if (pressedIndex != -1) {
			items[pressedIndex].setPressed(false);
			pressedIndex = -1;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		flinging = true;
		// Pixels per second are divided by the ring radius used in layout to get radians per
		// second. At width 500 the radius is 165, so 1650 px/s gives 10, the fling's cap.
		flinger.fling(velocityX / (.5f * getWidth() * .66f));
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		scrolling = true;
		clearPressed();
		// Stops parent views from taking over the gesture once dragging starts.
		getParent().requestDisallowInterceptTouchEvent(true);
		// This reduces to -distanceX divided by the radius, so the drag moves the front of the
		// ring by the same arc length. distanceX is previous minus current, so a drag to the right
		// gives a positive angle.
		float angle = (float) (-2.0 * Math.PI * distanceX / (float) (getWidth() * .66f * Math.PI));
		rotateBy(angle);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private int findItemAt(int x, int y) {

		List<WheelItemView> sortedViews = new ArrayList<WheelItemView>();

		int childCount = getChildCount();
		for (int i = 0 ; i < childCount ; ++i) {
			WheelItemView childView = (WheelItemView)getChildAt(i);
			Matrix matrix = childView.getTransformMatrix();
			// Only the top-left and bottom-right corners are mapped, and the resulting box is used
			// with strict comparisons, so points on its edges miss.
			float[] p = new float[]{ childView.getLeft(), childView.getTop(), 0 };
			matrix.mapPoints(p);
			int left = (int)p[0];
			int top = (int)p[1];
			p[0] = childView.getRight();
			p[1] = childView.getBottom();
			p[2] = 0;
			matrix.mapPoints(p);
			int right = (int)p[0];
			int bottom = (int)p[1];

			boolean hit = (left < x && right > x && top < y && bottom > y);
			if (hit) sortedViews.add(childView);
		}

		Collections.sort(sortedViews);

		if (sortedViews.size() > 0) {
			// After sorting, the hit with the largest translateZ comes first.
			View clickedView = sortedViews.get(0);
			for (int i = 0 ; i < items.length ; ++i) {
				if (clickedView == items[i]) {
					return i;
				}
			}
		}
		return -1;
	}

	void rotateBy(float aAngle) {
		angle += aAngle;
		// It wraps at most once per call. From angle 0.5, adding 0.1 gives 0.6 ≥ π/6, so angle
		// becomes about -0.447 and the previous item becomes selected.
		if (angle >= MAX_ANGLE / 2) {
			angle -= MAX_ANGLE;
			--selectedIndex;
			if (selectedIndex < 0)
				selectedIndex = items.length - 1;
		}
		else if (angle <= -MAX_ANGLE / 2) {
			angle += MAX_ANGLE;
			++selectedIndex;
			if (selectedIndex == items.length)
				selectedIndex = 0;
		}
		invalidate();
		// Positions are computed in onLayout, so a new layout is needed as well as a redraw.
		requestLayout();
	}

}
