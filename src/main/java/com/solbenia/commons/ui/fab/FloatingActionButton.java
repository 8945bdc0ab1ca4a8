/*
 * Draws a round button by hand: a filled circle with a shadow, and an optional bitmap centered on
 * it. Colors come from styled attributes in init, with white as the fallback. mColorEnabled holds
 * the normal color and mColorCurrent the color shown now. Touch events paint a darker shade of
 * mColorCurrent. Disabling the button paints gray, and enabling it restores mColorEnabled. The
 * icon must be a BitmapDrawable, both from XML and from setDrawable.
 */
package com.solbenia.commons.ui.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.solbenia.commons.AttrIds;
import com.solbenia.commons.StyleableRes;

public class FloatingActionButton extends View {

	/**
	 * Paint for the circle. Touch feedback changes its color without changing mColorCurrent.
	 */
	private final Paint mButtonPaint;
	private final Paint mDrawablePaint;
	private int mColorCurrent;
	private int mColorEnabled;
	/**
	 * Icon drawn at its own size without scaling; null means no icon.
	 */
	private Bitmap mBitmap;

	/**
	 * @see android.view.View#View(android.content.Context)
	 */
	public FloatingActionButton(Context context) {
	    super(context);
	    mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mDrawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	    // fabStyle is the default style attribute, so a theme can style these buttons.
	    init(context, null, AttrIds.fabStyle);
	}

	/**
	 * @see android.view.View#View(android.content.Context, android.util.AttributeSet)
	 */
	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDrawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		init(context, attrs, AttrIds.fabStyle);
	}

	/**
	 * @see android.view.View#View(android.content.Context, android.util.AttributeSet, int)
	 */
	public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDrawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// This constructor uses the caller's defStyle instead of fabStyle.
		init(context, attrs, defStyle);

	}

	private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {

		// Values resolve from the XML attributes first, then from the theme style named by
		// defStyleAttr; no default style resource is given.
		TypedArray attr = getContext().obtainStyledAttributes(attributeSet,
				StyleableRes.fab, defStyleAttr, 0);

		mColorCurrent = attr.getColor(
				StyleableRes.fab_bg_color, Color.WHITE);

		mColorEnabled = mColorCurrent;

		mButtonPaint.setStyle(Paint.Style.FILL);
		mButtonPaint.setColor(mColorCurrent);
		
		// Defaults: blur radius 10, with the shadow offset 3.5 down and not sideways.
		float shadowRadius = attr.getFloat(StyleableRes.fab_shadowRadius, 10.0f);
		float shadowDx = attr.getFloat(StyleableRes.fab_shadowDx, 0.0f);
		float shadowDy = attr.getFloat(StyleableRes.fab_shadowDy, 3.5f);
		
		// The default color is black at alpha 100 of 255, about 39 percent opaque.
		int shadowColor = attr.getInteger(StyleableRes.fab_shadowColor,
				Color.argb(100, 0, 0, 0));

		mButtonPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		
		Drawable drawable = attr.getDrawable(StyleableRes.fab_drawable);
		attr.recycle();
		if (drawable != null) {
			// A drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
			mBitmap = ((BitmapDrawable) drawable).getBitmap();
		}
			
		setWillNotDraw(false);
		// Shadow layers are drawn with software rendering
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Point screenSize = new Point();
		wm.getDefaultDisplay().getSize(screenSize);
	}

	/**
	 * Scales the HSV value by 0.8. For example, white has V 1.0, drops to 0.8 and becomes a gray
	 * near (204, 204, 204). The input alpha is dropped, because HSVToColor returns an opaque
	 * color.
	 */
	public static int darkenColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] *= 0.8f; // value component
		color = Color.HSVToColor(hsv);
		return color;
	}

	/**
	 * Sets the color of FloatingActionButton
	 * 
	 * @param color
	 */
	public void setColor(int color) {
		// Both fields change, so a later setEnabled(true) returns to this color. Calling it while
		// disabled replaces the gray.
		mColorCurrent = color;
		mColorEnabled = mColorCurrent;
		mButtonPaint.setColor(mColorCurrent);
		invalidate();
	}
	
	/**
	 * Sets the Drawable of FloatingActionButton
	 * 
	 * @param drawable
	 */
	public void setDrawable(Drawable drawable) {
		// A null drawable throws NullPointerException at getBitmap; another drawable type throws
		// ClassCastException.
		mBitmap = ((BitmapDrawable)drawable).getBitmap();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Radius is width / 2.6. For example, a width of 130 gives a radius of 50 around the
		// center at 65, which leaves 15 pixels on each side for the shadow.
		canvas.drawCircle(
				getWidth() / 2,
				getHeight() / 2,
				(float) (getWidth() / 2.6),
				mButtonPaint);
		
		if (mBitmap != null) {
			// Example: a 48-pixel bitmap in a 130-pixel view gives left = (130 − 48) / 2 = 41. A
			// bitmap larger than the view gets a negative offset and spills past the edges.
			int left = (getWidth() - mBitmap.getWidth()) / 2;
			int top = (getHeight() - mBitmap.getHeight()) / 2;
			canvas.drawBitmap(mBitmap, left, top, mDrawablePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Starting from mColorCurrent means that, while the button is disabled, the pressed shade
		// is a darker gray.
		int colorCurrent = mColorCurrent;

		// Every event except ACTION_UP and ACTION_CANCEL paints the darker color, and those two
		// restore the normal color.
		if (event.getAction() != MotionEvent.ACTION_UP
				&& event.getAction() != MotionEvent.ACTION_CANCEL) {
			colorCurrent = FloatingActionButton.darkenColor(colorCurrent);
		}
		
		mButtonPaint.setColor(colorCurrent);
		invalidate();

		// The superclass still handles click detection, and its return value decides whether more
		// events of this gesture arrive.
		return super.onTouchEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		if (!enabled) {
			setCurrentColor(Color.GRAY);
		} else {
			setCurrentColor(mColorEnabled);
		}
	}

	/**
	 * mColorEnabled is left alone, so the gray set on disable can later be undone.
	 */
	private void setCurrentColor(int color) {
		mColorCurrent = color;
		mButtonPaint.setColor(mColorCurrent);
		invalidate();
	}
}
