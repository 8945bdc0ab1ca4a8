/*
 * Turns an array of elements into a wheel of icons that can be dragged, flung and tapped. Each
 * element keeps a model angle spaced evenly around the full circle, and updateItemAngles maps it
 * to a screen angle spaced by angleStep, so only about visibleCount slots fit within one turn and
 * the rest fall past 2π and are hidden. Touch handling rotates the model and queues FlingAnimation
 * objects, which FrameLoop advances on its own thread through rotateBy and updateItemAngles.
 * onEnable reads the surface set by share and the elements set by create, and the fling queue
 * exists only after start.
 */
package com.solbenia.ui.ruler3.wheel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.solbenia.R;

import java.util.ArrayList;
import java.util.List;

public abstract class Wheel3BasedHandler<T> extends Ruler3Handler {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Distancia desde el centro de la rueda (wheelCenterX, wheelCenterY) hasta el centro de cada
	 * icono (expresado en pixels).
	 */
	private transient float wheelRadius;

	private transient float wheelCenterX, wheelCenterY;
	private T[] 			wheelElements;
	private int 			size;
	/**
	 * Model angles in radians, one per element, spaced wheelModelStep apart and kept within [0,
	 * 2π] by rotateBy.
	 */
	private double[] 		wheelModelAngles;
	/**
	 * Screen angles derived from the model: 0 is straight below the wheel center and values grow
	 * clockwise on screen, as render's sin/cos placement shows.
	 */
	private transient double[] itemAngles;
	private transient int 	visibleCount;
	/**
	 * Package-private so FlingAnimation can convert its per-frame angle with the same
	 * wheelModelStep/angleStep ratio that calculateDragRotation uses.
	 */
	double 					wheelModelStep;
	transient double		angleStep;
	private transient boolean scrollable;

	private transient Bitmap[][] 	itemImages;
	private transient String[] 		itemTitles;
	protected transient float   	iconRadius;

	private transient int 			lastX, lastY;
	private transient long 			lastTime;
	private transient double		velocity;

	private transient double accumulatedAngle;

	/**
	 * Read by FlingAnimation on the frame thread to end a fling; selectedIndex is -1 when no item
	 * is pressed.
	 */
	transient boolean		  dragging = false;
	transient int             selectedIndex;

	private transient float canvasCenterX, canvasCenterY;

	private transient Thread thread;
	/**
	 * Guarded by its own monitor: touch handling adds and notifies under the lock, and FrameLoop
	 * waits and iterates under it.
	 */
	transient List<WheelAnimation> animations;

	private transient int centerStringId;
	
	public Wheel3BasedHandler( Activity owner ) {
		super(owner);
	}

	@Override
	protected void onCreate() {
		wheelElements = initElements();

		size = wheelElements.length;
		wheelModelAngles = new double[size];

		// With no elements the step is left unchanged and both angle arrays are empty.
		if (size > 0) {
			wheelModelStep = 2 * Math.PI / size;

			for (int i = 0; i < size; i++) {
				wheelModelAngles[i] = i * wheelModelStep;
			}

			// Small wheels are turned so no item sits at angle 0, below the center: one item goes
			// to π (top), two to π/2 and 3π/2, three to π/3, π and 5π/3, and four to the
			// diagonals.
			if ( size == 1 ) {
				rotateBy(Math.PI);
			}
			else if ( size == 2 ) {
				rotateBy(Math.PI/2);
			}
			else if ( size == 3) {
				rotateBy(Math.PI/3);
			}
			else if ( size == 4 ) {
				rotateBy(Math.PI/4);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		wheelElements = null;
		wheelModelAngles = null;
		itemImages = null;
	}
	
	@Override
	protected void onEnable() {		
		iconRadius   = surface.background.getHeight() * 0.07f;
		wheelRadius  = surface.background.getHeight() * 117.0f / 339.0f;
		wheelCenterX = surface.centerX;
		// The wheel center sits 3% of the background height above the surface center, while the
		// center disc and text use the canvas middle instead.
		wheelCenterY = surface.centerY - surface.background.getHeight() * 0.03f;

		int count = wheelElements.length;
		
		itemTitles = loadTitles(wheelElements);
		
		itemAngles = new double[count];

		// With these ratios the circumference 2π·(117/339)·h divided by 1.5 icon diameters
		// (0.21·h) is about 10.3 for any height h, so visibleCount is 10, capped by the element
		// count.
		visibleCount = (int) Math.floor((Math.PI * 2 * wheelRadius) / ((2 * iconRadius) * 1.5));
		visibleCount = Math.min(visibleCount, count);
		// When every element fits, angleStep equals wheelModelStep and screen angles match model
		// angles; with 12 elements the model step is π/6 but the screen step is π/5, so position
		// 11 lands at 11π/5 and is hidden.
		angleStep    = (2 * Math.PI) / visibleCount;
		scrollable   = (count > visibleCount);

		updateItemAngles();

		selectedIndex = -1;
		dragging = false;

		centerStringId = getCenterStringId();
		canvasCenterX = surface.width  / 2.0f;
		canvasCenterY = surface.height / 2.0f;

		// render reads these as [element][0] normally and [element][1] while that element is
		// pressed.
		itemImages = loadImages(wheelElements);
	}
	
	@Override
	protected void onDisable() {
		// Bitmaps are recycled before the references are dropped, so render must not run again
		// until onEnable loads new ones.
		WheelUtils.recycleBitmaps(itemImages);
		itemAngles = null;
		scrollable = false;
		angleStep = 0;
		visibleCount = 0;
		selectedIndex = -1;
		dragging = false;
		itemImages = null;
	}
	
	@Override
	protected void onStart() {
		// A fresh list for each start, so animations queued before a stop never resume.
		animations = new ArrayList<WheelAnimation>();
		thread = new Thread( new FrameLoop( this ));
		thread.start();
	}
	
	@Override
	protected void onStop() {
		if ( thread != null ) {
			// The interrupt wakes FrameLoop from wait or sleep, and join waits for that thread to
			// end before the reference is cleared.
			thread.interrupt();
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
			thread = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		int action = e.getAction(), x = Math.round(e.getX()), y = Math.round(e.getY());

		if (action == MotionEvent.ACTION_DOWN) {
			// Only one item can be pressed at a time; the first item whose hit circle holds the
			// point wins, so overlapping targets favor the lower index.
			if ( selectedIndex == -1) {
				int index = -1;
				for (int i = 0; i < itemAngles.length; i++) {
					if (hitItem(x, y, i)) {
						index = i;
						break;
					}
				}
				if (index != -1) {
					selectedIndex = index;
					surface.invalidate();
				}
			}
			// A press also starts a drag unless one is running, resetting the velocity and the
			// turned distance used to cancel the press.
			if (!dragging) {
				dragging = true;
				lastX = x;
				lastY = y;
				lastTime = System.currentTimeMillis();
				velocity = 0;
				accumulatedAngle = 0;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {

			if (dragging) {
				// calculateDragRotation already rotates the model; the model angle it returns
				// gives the velocity in model radians per second.
				double angle = calculateDragRotation(lastX, lastY, x, y);
				updateItemAngles();
				surface.invalidate();

				long timestamp  = System.currentTimeMillis();
				long dt         = timestamp - lastTime;
				velocity        = angle / (dt / 1000.0d);
				lastX           = x;
				lastY           = y;
				lastTime        = timestamp;
				accumulatedAngle += Math.abs(angle);
			}

			if ( selectedIndex != -1 ) {
				// The press is dropped once the wheel has turned a small total amount in either
				// direction or the finger leaves the item, so a drag that begins on an icon
				// scrolls instead of selecting it.
				if ( accumulatedAngle >= 0.10471975511965977 || !hitItem( x, y, selectedIndex )) {
					selectedIndex = -1;
					surface.invalidate();
				}
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if ( selectedIndex != -1 ) {
				int index = -1;
				// A tap counts only if the finger is released inside the pressed item; dragging is
				// cleared before the callback so no fling follows the selection.
				if ( hitItem( x, y, selectedIndex )) {
					index = selectedIndex;
				}
				selectedIndex = -1;
				surface.invalidate();
				if ( index != -1 ) {
					dragging = false;
					WheelUtils.playClickSound(getOwner());
					onItemSelected( wheelElements[index] );
				}
			}
			if ( dragging ) {
				dragging = false;
				surface.invalidate();
				// The last move's velocity is clamped to ±4 and queued, and notify wakes FrameLoop
				// if it is waiting on an empty list.
				if (velocity != 0) {
					double maxVelocity = 4;
					double clampedVelocity = velocity;
					if ( clampedVelocity < -maxVelocity ) {
						clampedVelocity = -maxVelocity;
					}
					else if ( clampedVelocity > maxVelocity ) {
						clampedVelocity = maxVelocity;
					}
					synchronized (animations) {
						animations.add(new FlingAnimation( this, clampedVelocity ));
						animations.notify();
					}
				}
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			selectedIndex = -1;
			dragging = false;
			surface.invalidate();
		}
		return true;
	}

	@Override
	public void render(Canvas canvas) {

		// Draws in layers: cleared canvas, subclass background, a translucent disc of
		// 0.6·wheelRadius with the center text, icons, titles, the line shown for more than 10
		// elements, then the subclass overlay.
		WheelUtils.clearCanvas(canvas);

		renderBeforeWheel( canvas );

		Matrix matrix = new Matrix();
		int wheelColor = getOwner().getResources().getColor(R.color.light_overlay_color);
		surface.paint.setColor( wheelColor );
		surface.paint.setColorFilter(null);
		canvas.drawCircle(canvasCenterX, canvasCenterY, (float) ( wheelRadius * 0.60d ), surface.paint );

		drawCenterText(canvas, getOwner().getString(centerStringId));

		int count = itemImages.length;

		WheelItem[] items = new WheelItem[count];

		for (int i = 0; i < count; i++) {			
			// Only screen angles within one turn are drawn; hidden slots stay null and both
			// drawing passes skip them.
			if (itemAngles[i] >= 0 && itemAngles[i] <= 2 * Math.PI) {

				double angle = itemAngles[i];

				items[i] = new WheelItem();

				// On a scrollable wheel items fade linearly within π/6 of the bottom: an item at
				// π/12 gets round(127.5) = 128, and one at the bottom gets 0.
				if (scrollable) {
					double angleFrontForAlpha;
					if (angle <= Math.PI) {
						angleFrontForAlpha = angle;
					} else {
						angleFrontForAlpha = 2 * Math.PI - angle;
					}
					double maxAngleForAlpha = Math.PI / 6; // 180 / 6 = 30 degrees

					int alpha = 255;
					if (angleFrontForAlpha < maxAngleForAlpha) {
						alpha = (int) Math.round(angleFrontForAlpha * 255 / maxAngleForAlpha);
						if (alpha > 255) {
							alpha = 255;
						} else if (alpha < 0) {
							alpha = 0;
						}
					}
					items[i].alpha = alpha;
				} else {
					items[i].alpha = 255;
				}

				// These are the bitmap's top-left corner: the item's point on the circle moved up
				// and left by iconRadius.
				items[i].x = wheelCenterX - (float) (wheelRadius * Math.sin(angle)) - iconRadius;
				items[i].y = wheelCenterY + (float) (wheelRadius * Math.cos(angle)) - iconRadius;

				items[i].image = itemImages[i][(i == selectedIndex) ? 1 : 0];
				items[i].title = itemTitles[i];
			} else {
				items[i] = null;
			}
		}

		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				matrix.reset();
				matrix.setTranslate(items[i].x, items[i].y);
				surface.paint.setAlpha(items[i].alpha);
				// The MULTIPLY filter mixes each bitmap's own colors with the element's color, or
				// with the center color when it has none.
				surface.paint.setColorFilter( itemColorFilter( wheelElements[i] ));
				canvas.drawBitmap(items[i].image, matrix, surface.paint);
			}
		}

		// The shared paint is restored so the alpha set for faded icons does not carry into later
		// drawing.
		if (surface.paint.getAlpha() != 255) {
			surface.paint.setAlpha(255);
		}

		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				int textAlpha = 0;
				// Titles show only in the upper half of the fade: item alpha 128 or less hides the
				// text, and 192 gives floor(64·255/128) = 127.
				if (items[i].alpha > 128) {
					textAlpha = (int) Math.floor(((float) (items[i].alpha - 128) * 255.0f / 128.0f));
				}
				surface.textPaint.setAlpha(textAlpha);
				// The shadow color textAlpha << 24 is black carrying the text's alpha, so the
				// shadow fades with the title.
				surface.textPaint.setShadowLayer(4, 2, 2, textAlpha << 24);
				// The title goes at the icon's horizontal center, 1.5 icon radii below the icon's
				// center.
				canvas.drawText(items[i].title, items[i].x + iconRadius, items[i].y + iconRadius * 2 + iconRadius * 0.5f, surface.textPaint);
			}
		}

		if (surface.textPaint.getAlpha() != 255) {
			surface.textPaint.setAlpha(255);
			surface.textPaint.setShadowLayer(4, 2, 2, 0);
		}

		matrix.reset();
		matrix.setTranslate(surface.position[0], surface.position[1]);

		// With more than 10 elements, a 3 dp line in the wheel color runs from 50 px below
		// surface.position down to the bottom of the canvas.
		if( size > 10 ) {
			Paint thinLinePaint = new Paint();
			thinLinePaint.setColor( wheelColor );
			thinLinePaint.setStrokeWidth( TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getOwner().getResources().getDisplayMetrics()));
			canvas.drawLine( surface.position[0], surface.position[1] + 50, surface.position[0], canvas.getHeight(), thinLinePaint);
		}

		renderAfterWheel(canvas);
	}

	protected void renderBeforeWheel( Canvas canvas ) { }
	protected void renderAfterWheel( Canvas canvas ) { }

	private void drawCenterText(Canvas canvas, String text) {

		int textSizeDIP = 25;
		float textSizePX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeDIP, getOwner().getResources().getDisplayMetrics());

		// This changes color, size and typeface on the shared paint; render sets the color again
		// each frame before drawing the disc.
		surface.paint.setColor( getCenterColor() );
		surface.paint.setTextSize( textSizePX );
		surface.paint.setTypeface( Typeface.create(Typeface.DEFAULT, Typeface.BOLD) );

		// Una palabra por línea, centradas vertical y horizontalmente
		String[] textStr = text.split(" ");
		// One word per line, with the block shifted up by half of (lines − 1) line heights and
		// each baseline lowered by a quarter line: two words at 50 px put baselines at cy − 12.5
		// and cy + 37.5.
		for( int i = 0 ; i < textStr.length ; i++ ) {

			String line = textStr[i];
			float textWidth = surface.paint.measureText(line);
			float left = canvasCenterX - ( textWidth / 2 );
			float marginDinamyc = ((float) ( textStr.length -1 ) * textSizePX) / 2;

			canvas.drawText( line , left , ( canvasCenterY - marginDinamyc ) + textSizePX * (float) i + ( textSizePX / 4), surface.paint );
		}
	}

	/**
	 * Devuelve el color utilizado en el mensaje del centro
	 */
	protected abstract int getCenterColor();
	/**
	 * String resource for the center text; onEnable reads the id once, and render fetches the
	 * string each frame.
	 */
	protected abstract int getCenterStringId();

	private ColorFilter centerColorFilter() {
		return createColorFilter( getCenterColor() );
	}

	private ColorFilter createColorFilter( int color ) {
		return new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Devuelve el color utilizado por el item asociado al elemento actual. En caso de no tener
	 * colorear o utilizar colores, se devolverá 0 por defecto.
	 */
	protected abstract int getItemColor( T element );

	private ColorFilter itemColorFilter( T element ) {
		int color = getItemColor( element );
		// A nonzero value is a color resource id read through the owner's resources; 0 uses the
		// center filter, whose color getCenterColor returns directly as a color value.
		return color == 0 ? centerColorFilter() : createColorFilter(getOwner().getResources().getColor( color ));
	}

	// /////////////////// Cargar iconos y elementos

	protected abstract T[] initElements();

	/**
	 * Must be indexed like the elements; render reads [i][0] normally and [i][1] while item i is
	 * pressed, and onDisable recycles them all.
	 */
	protected abstract Bitmap[][] loadImages( T[] elements );

	/**
	 * One title per element, in the same order, drawn below each icon.
	 */
	protected abstract String[]     loadTitles( T[] elements );

	/**
	 * Called after the click sound when a pressed item is released inside its target.
	 */
	protected abstract void onItemSelected( T elem );

	/**
	 * The target is a circle of radius 2·iconRadius around the item's point on the wheel, the same
	 * point render moves by iconRadius to place the bitmap.
	 */
	private boolean hitItem(int x, int y, int index) {
		double angle = itemAngles[index];

		// Si el item está totalmente oculto, no puede ser pulsado.
		if (!(angle < 0 || angle > 2 * Math.PI)) {
			// Si está en la zona posterior (semitransparente), tampoco puede ser pulsado.
			if (scrollable) {
				double frontAngle = angle <= Math.PI ? angle : 2 * Math.PI - angle;

				if (frontAngle < Math.PI / 6) {
					return false;
				}
			}

			return WheelUtils.isPointInCircle( x, y,
					new float[] {
				wheelCenterX - (float) (wheelRadius * Math.sin(angle)),
				wheelCenterY + (float) (wheelRadius * Math.cos(angle))
			},
			iconRadius * 2.0f
			);
		}

		return false;
	}

	/**
	 * Adds the same angle to every model angle and wraps each back into [0, 2π]; the loops handle
	 * turns larger than a full circle, and a value of exactly 2π is kept. Runs from both touch
	 * handling and FrameLoop.
	 */
	void rotateBy(double angleRadians) {
		for (int i = 0; i < wheelModelAngles.length; i++) {
			wheelModelAngles[i] += angleRadians;

			while (wheelModelAngles[i] > 2 * Math.PI) {
				wheelModelAngles[i] -= 2 * Math.PI;
			}
			while (wheelModelAngles[i] < 0) {
				wheelModelAngles[i] += 2 * Math.PI;
			}
		}
	}

	/**
	 * Measures the finger's sweep around the surface center and wraps it into [−π, π] so crossing
	 * the ±π seam of atan2 is not a near-full turn: 3.1 to −3.1 gives about 0.083, not −6.2. It
	 * then scales by wheelModelStep/angleStep so items on screen turn by the finger's angle.
	 */
	private double calculateDragRotation(int fromX, int fromY, int toX, int toY) {
		double fromAngle = Math.atan2(fromY - surface.centerY, fromX - surface.centerX);
		double toAngle   = Math.atan2(toY   - surface.centerY, toX - surface.centerX);

		double angle = toAngle - fromAngle;

		if (angle > Math.PI) {
			angle -= 2 * Math.PI;
		} else if (angle < -Math.PI) {
			angle += 2 * Math.PI;
		}

		double rotation = angle / angleStep * wheelModelStep;
		rotateBy(rotation);
		return rotation;
	}

	/**
	 * Needs itemAngles from onEnable; it maps model spacing wheelModelStep onto screen spacing
	 * angleStep.
	 */
	final void updateItemAngles() {
		for (int i = 0; i < itemAngles.length; i++) {
			itemAngles[i] = wheelModelAngles[i] / wheelModelStep * angleStep;
		}
	}


}
