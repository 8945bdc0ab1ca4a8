/*
 * Drives a rotating wheel of tappable items. Subclasses supply the elements, titles, images and
 * centre label, and are called back when an item is tapped. Each item has a model angle, evenly
 * spaced around a full turn, and touch drags rotate these angles. Each model angle is rescaled to
 * a screen angle so that only as many items as fit around the wheel share the circle, and the rest
 * fall off it. onCreate builds the model, onEnable sizes it against the wheel bitmap and loads
 * resources, onStart starts the animation thread that fling animations are queued for, and onStop
 * interrupts and joins that thread.
 */
package com.solbenia.ui.ruler2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.solbenia.R;
import com.solbenia.AppGlobals;
import com.solbenia.sdk.engine.Module;

import java.util.ArrayList;
import java.util.List;

abstract class WheelBasedHandler <T> extends RulerHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * Screen angle of each visible element, derived from wheelModelAngles by updateVisibleAngles.
	 * Values outside 0 to 2π are neither drawn nor hit-tested.
	 */
	private transient double[] visibleAngles;
	private transient int visibleCount;
	
	private T[] wheelElements;
	/**
	 * Elements placed on the wheel. Their indices match wheelModelAngles, visibleAngles, titles
	 * and images, and their count sets size.
	 */
	private T[] wheelVisibleElements;
	
	/**
	 * Model angle of each visible element, spaced by wheelModelStep and kept within 0 to 2π by
	 * rotateModel.
	 */
	private double[] wheelModelAngles;

	private transient Thread animThread;
	/**
	 * Fling animations for the animation thread. onTouchEvent adds to it under the list's lock and
	 * then notifies the list.
	 */
	transient List<WheelAnimation> taskQueue;
	
	protected transient float iconRadius;
	private transient float wheelRadius;
	private transient float centerX;
	private transient float centerY;
	double wheelModelStep;
	/**
	 * Screen spacing between neighbouring slots, 2π divided by visibleCount. It is larger than
	 * wheelModelStep when items outnumber slots.
	 */
	transient double angleStep;
	/**
	 * Index of the pressed item, or -1 when there is none. The pressed item is drawn with its
	 * second image.
	 */
	transient int selectedIndex;
	transient boolean touchActive = false;	
	
	/**
	 * For each item, index 0 is the normal icon and index 1 the pressed icon.
	 */
	private transient Bitmap images[][];
	private transient String titles[];	
	
	private transient int lastTouchX;
	private transient int lastTouchY;
	private transient long lastTouchTime;
	private transient double flingVelocity;
	private transient double totalMovement;
	
	private transient int centerStringId;
	private transient float centerScreenX;
	private transient float centerScreenY;
	
	private int size;
	/**
	 * True when items outnumber slots. Items near angle 0 then fade out and cannot be touched.
	 */
	private transient boolean hasHiddenElements;
	
	protected abstract T[] initElements();
	protected abstract T[] initVisibleElements();
	protected abstract String[] loadTitles(T elements[]);
	protected abstract Bitmap[][] loadImages(T elements[]); 
	protected abstract int getCenterStringId();
	protected abstract int getCenterColor();
	protected abstract void onItemSelected(T item);	
	protected abstract void onVisibleNotInitedItemSelected(Module module);	

	@Override
	protected void onCreate() {
		wheelElements = initElements();
		wheelVisibleElements = initVisibleElements();
		size = wheelVisibleElements.length;
		
		wheelModelAngles = new double[size];
		// With no elements the angle array is empty and wheelModelStep is not set here.
		if (size > 0) {
			// Example: size 6 gives a step of π/3, so items start at 0, π/3 and so on up to 5π/3.
			wheelModelStep = (Math.PI * 2) / size;
			for (int i=0; i < size; i++) {
				wheelModelAngles[i] = wheelModelStep * i;
			}
			// Small wheels start offset so that no item sits at angle 0, which render draws
			// straight below the centre. Example: 2 items start at π/2 and 3π/2 instead of 0 and
			// π.
			if (size == 1) {
				rotateModel(Math.PI);
			} else if (size == 2){
				rotateModel(Math.PI / 2);
			} else if (size == 3){
				rotateModel(Math.PI / 3);
			} else if (size == 4){
				rotateModel(Math.PI / 4);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		wheelElements = null;
		wheelVisibleElements = null;
		wheelModelAngles = null;
		images = null;
	}
	
	@Override
	protected void onEnable() {
		// Both radii are fixed fractions of the wheel bitmap height, so the layout scales with
		// that bitmap.
		iconRadius = screen.wheelBitmap.getHeight()*0.07f;
		wheelRadius = 117f*screen.wheelBitmap.getHeight()/339f;
		
		centerX = screen.centerX;
		// The circle that items sit on is centred above the screen centre by 3% of the wheel
		// bitmap height.
		centerY = screen.centerY - screen.wheelBitmap.getHeight()*0.03f;
		
		int totalItems = wheelVisibleElements.length;
		titles = loadTitles(wheelVisibleElements);
		
		visibleAngles = new double[totalItems];

		// Slots are how many icons fit on the circumference when each takes 1.5 icon diameters,
		// capped at the item count. Example: wheel radius 100 and icon radius 10 give
		// floor(628.3/30) = 20 slots. With no items, visibleCount is 0 and angleStep becomes
		// infinite.
		visibleCount = Math.min((int)Math.floor((wheelRadius*Math.PI*2)/((iconRadius*2)*1.5)), totalItems);
		angleStep = (Math.PI * 2) / visibleCount;
		
		hasHiddenElements = totalItems>visibleCount;
		// Must follow the angleStep assignment, because visible angles are scaled by it.
		updateVisibleAngles();
		
		selectedIndex = -1;
		touchActive = false;
		centerStringId = getCenterStringId();
		
		centerScreenX = screen.width/2f;
		centerScreenY = screen.height/2f;
		
		// Loaded last, after titles, so images, titles and visibleAngles share the visible-element
		// indices used by render.
		images = loadImages(wheelVisibleElements);
	}
	
	@Override
	protected void onDisable() {
		// The bitmaps are recycled through the screen before the reference is dropped. Model
		// angles are kept, so the wheel keeps its rotation when it is enabled again.
		screen.recycleBitmapGrid(images);
		visibleAngles = null;
		hasHiddenElements = false;
		angleStep = 0;
		visibleCount = 0;
		selectedIndex = -1;
		touchActive = false;
		images = null;
	}
	
	@Override
	protected void onStart() {
		// Creates the fling queue before starting the animation thread, whose loop is bound to
		// this handler.
		taskQueue = new ArrayList<WheelAnimation>();
		animThread = new Thread(new AnimationLoop(this));
		animThread.start();
	}
	
	@Override
	protected void onStop() {
		// Interrupting and then joining waits for the animation thread to end before the reference
		// is cleared. An interrupt during the join is swallowed.
		if (animThread != null) {
			animThread.interrupt();
			try {
				animThread.join();
			} catch (InterruptedException ex) {}
			animThread = null;
		}
	}
	
	/**
	 * Hook for subclasses to draw before the wheel items; it does nothing by default.
	 */
	protected void renderBeforeWheel(Canvas canvas) {

	}

	/**
	 * Hook for subclasses to draw after everything else; it does nothing by default.
	 */
	protected void renderAfterWheel(Canvas canvas) {

	}

	/**
	 * Always returns true, so the whole gesture is consumed here. Down picks an item and starts
	 * tracking, move rotates the wheel, up selects the pressed item or starts a fling, and cancel
	 * clears both.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final int x = Math.round(event.getX());
		final int y = Math.round(event.getY());
		
		if (action == MotionEvent.ACTION_DOWN) {
			
			// Find selected item
			if (selectedIndex == -1) {
								
				// The first element whose hit circle contains the touch point is the one picked.
				int found = -1;
				for (int i=0; i < visibleAngles.length; i++) {
					if (isTouchingElement(x, y, i)) {
						found = i;
						break;
					}
				}
				if (found != -1) {
					selectedIndex = found;
					screen.refresh();
				}
			}
			
			// Tracking starts only once, so a down while tracking is already active keeps the
			// earlier reference point.
			if (!touchActive) {
				touchActive = true;
				lastTouchX = x;
				lastTouchY = y;
				lastTouchTime = System.currentTimeMillis();
				flingVelocity = 0;
				totalMovement = 0;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
						
			if (touchActive) {
				
				// The wheel rotates by the angle swept around the screen centre between the
				// previous and the current touch point.
				double angleDiff = rotateByTouch(lastTouchX, lastTouchY, x, y);
				updateVisibleAngles();
				screen.refresh();
				
				long now = System.currentTimeMillis();
				// Velocity is the model angle moved per second since the last move. Example: 0.05
				// rad moved in 25 ms gives 2 rad/s.
				flingVelocity = angleDiff/((now-lastTouchTime)/1000.0);
				lastTouchX = x;
				lastTouchY = y;
				lastTouchTime = now;
				
				totalMovement += Math.abs(angleDiff);
			}
			
			// We release selected item if too much movement
			if ((selectedIndex != -1) && ((totalMovement >= Math.PI / 30)||!(isTouchingElement(x, y, selectedIndex)))) {
				// The press is dropped once total model rotation reaches π/30 (6 degrees) or the
				// finger leaves the icon, so a drag never ends as a tap.
				selectedIndex = -1;
				screen.refresh();
			}

		} else if (action == MotionEvent.ACTION_UP) {
			
			if (selectedIndex != -1) {
				int actionIdx = -1;
				// Selection fires only if the finger lifts while still over the pressed icon.
				if (isTouchingElement(x, y, selectedIndex)) {
					actionIdx = selectedIndex;
				}
				selectedIndex = -1;
				screen.refresh();
				if (actionIdx != -1) {
					// Clearing tracking here skips the fling branch below, so a tap never also
					// spins the wheel.
					touchActive = false;
					screen.playClickSound();
					onItemSelected(wheelVisibleElements[actionIdx]);
				}
			}
			
			if (touchActive) {
				
				touchActive = false;
				screen.refresh();
				
				// ending Fling animation
				if (flingVelocity != 0) {
					
					// Fling speed is clamped to ±4 model radians per second. Example: a measured
					// -7 becomes -4.
					double maxSpeed = 4;
					double speed = flingVelocity;
					if (flingVelocity < -maxSpeed) {
						speed = -maxSpeed;
					} else if (flingVelocity > maxSpeed) {
						speed = maxSpeed;
					}
										
					// The queue is shared with the animation thread, so the add is done under the
					// queue's monitor. notify wakes a thread waiting on that monitor.
					synchronized (taskQueue) {
						taskQueue.add(new FlingAnimation(this, speed));
						taskQueue.notify();
					}
				}
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			// Cancel drops both the press and the tracking, and never selects an item or starts a
			// fling.
			selectedIndex = -1;
			touchActive = false;
			screen.refresh();
		}

		return true;
	}

	/**
	 * Draws in layers: the before hook, a tinted disc with the centre label, the item icons, the
	 * item labels, a line for wheels with more than nine elements, and finally the after hook.
	 */
	@Override
	public void render(Canvas canvas) {
		
		screen.clearCanvas(canvas);
		
		renderBeforeWheel(canvas);
		
		Matrix matrix = new Matrix();
		RulerItem itemsToDraw[];
		
		final int logoColor = AppGlobals.context.getResources().getColor(R.color.light_overlay_color);
		
		screen.fillPaint.setColor(logoColor);
		
		// The disc's radius is 60% of the wheel radius, and it is drawn at the screen centre.
		canvas.drawCircle(centerScreenX, centerScreenY, (float)(wheelRadius*0.6), screen.fillPaint);
		
		float textHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, screen.activity.getResources().getDisplayMetrics());
		
		screen.fillPaint.setColor(getCenterColor());
		screen.fillPaint.setTextSize(textHeight);
		screen.fillPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		float lineWidth = screen.fillPaint.measureText(screen.activity.getString(centerStringId));
		// The label is centred horizontally, and its baseline is lowered by a quarter of the text
		// size.
		canvas.drawText(screen.activity.getString(centerStringId), centerScreenX-lineWidth/2f, centerScreenY+(textHeight/4f), screen.fillPaint);
		
		itemsToDraw = new RulerItem[images.length];
		
		for(int i=0; i < images.length; i++) {
						
			// Items whose screen angle falls outside 0 to 2π are left as null slots and skipped by
			// both drawing passes.
			if (!(visibleAngles[i] >= 0 && visibleAngles[i] <= Math.PI * 2)) {
				itemsToDraw[i] = null;
				continue;
			}
			
			double angleVal = visibleAngles[i];
			double angleEdge = Math.PI / 6;

			itemsToDraw[i] = new RulerItem();
			if (hasHiddenElements) {
				// The fade uses the angular distance from 0, measured either way round. Within π/6
				// of 0, alpha grows linearly; for example, π/12 gives alpha 128.
				double compAngle = (angleVal > Math.PI)?(Math.PI * 2)-angleVal:angleVal;
				if (compAngle < angleEdge) {
					int alpha = (int)Math.round((compAngle*255)/angleEdge);
					if (alpha > 255) {
						alpha = 255;
					} else if (alpha < 0) {
						alpha = 0;
					}
					itemsToDraw[i].alpha = alpha;
				} else {
					itemsToDraw[i].alpha = 255;	
				}
			} else {
				itemsToDraw[i].alpha = 255;	
			}
			
			// Angle 0 is straight below the centre, and angles run clockwise on screen.
			// Subtracting iconRadius moves from the icon's centre to its top-left corner.
			itemsToDraw[i].x = centerX - (float)(wheelRadius*Math.sin(angleVal)) - iconRadius;
			itemsToDraw[i].y = centerY + (float)(wheelRadius*Math.cos(angleVal)) - iconRadius;
			itemsToDraw[i].icon = images[i][(i == selectedIndex)?1:0];
			itemsToDraw[i].label = titles[i];
		}
		
		for(int i=0; i < itemsToDraw.length; i++) {
			if (itemsToDraw[i] == null) {
				continue;
			}
			matrix.reset();
			matrix.setTranslate(itemsToDraw[i].x, itemsToDraw[i].y);
			
			// Each icon sets its own alpha on the shared paint, and the alpha is restored to 255
			// after the loop.
			screen.fillPaint.setAlpha(itemsToDraw[i].alpha);
			canvas.drawBitmap(itemsToDraw[i].icon, matrix, screen.fillPaint);
		}
		if (screen.fillPaint.getAlpha() != 255) {
			screen.fillPaint.setAlpha(255);
		}
		
		for(int i=0; i < itemsToDraw.length; i++) {
			
			if (itemsToDraw[i] == null) {
				continue;
			}	
			
			// Labels fade in only over the upper half of the icon's alpha range: 128 or less hides
			// a label, and 255 shows it fully. Example: icon alpha 192 gives floor(64*255/128) =
			// 127.
			int iAlpha = (itemsToDraw[i].alpha > 128)?(int)Math.floor(((itemsToDraw[i].alpha-128f)*255)/128f):0;	
			screen.textPaint.setAlpha(iAlpha);
			// The shadow is black, with the text alpha as its alpha byte, so it fades together
			// with the label.
			screen.textPaint.setShadowLayer(4, 2, 2, (iAlpha << 24));
			canvas.drawText(itemsToDraw[i].label, itemsToDraw[i].x+iconRadius, itemsToDraw[i].y+iconRadius*2f+iconRadius*0.5f, screen.textPaint);
		}
		// The shared text paint is returned to full alpha, and its shadow is made transparent, for
		// later users.
		if (screen.textPaint.getAlpha() != 255) {
			screen.textPaint.setAlpha(255);
			screen.textPaint.setShadowLayer(4, 2, 2, 0x00000000);
		}
		
        matrix.reset();
        matrix.setTranslate(screen.wheelCenter[0], screen.wheelCenter[1]);
                
        // Wheels with more than nine elements draw a vertical line from 50 pixels below the wheel
        // centre to the bottom of the canvas.
        if (size > 9) {
        	Paint thinLinePaint = new Paint();
	        thinLinePaint.setColor(logoColor);
	        thinLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, screen.activity.getResources().getDisplayMetrics()));
	        canvas.drawLine(screen.wheelCenter[0], screen.wheelCenter[1]+50, screen.wheelCenter[0], canvas.getHeight(), thinLinePaint);
        }
        
        renderAfterWheel(canvas);
	}

	/**
	 * Finds the icon centre the same way render does, and accepts touches within two icon radii.
	 * Items off the wheel, and faded items within π/6 of 0 when items are hidden, are never hit.
	 */
	private boolean isTouchingElement(int x, int y, int i) {
		
		boolean result = false;
		double angleVal = visibleAngles[i];
		
		if (angleVal < 0 || angleVal > Math.PI * 2) {
			return false;
		}
		
		if (hasHiddenElements) {
			double compAngle = (angleVal > Math.PI)?(Math.PI * 2)-angleVal:angleVal;
			if (compAngle < Math.PI / 6) {
				return result;
			}
		}
		
		float iconX = centerX - (float)(wheelRadius*Math.sin(angleVal));
		float iconY = centerY + (float)(wheelRadius*Math.cos(angleVal));
		if (screen.isWithinCircle(x, y, new float[] {iconX, iconY}, iconRadius*2f)) {
			result = true;
		}
		
		return result;
	}	
	
	/**
	 * Adds the angle to every model angle and wraps each one back into 0 to 2π. Example: 5.9 + 0.7
	 * = 6.6 wraps to about 0.32.
	 */
	void rotateModel(double angleDiff) {
		for (int i=0; i < wheelModelAngles.length; i++) {
			wheelModelAngles[i] += angleDiff;
			while(wheelModelAngles[i] > Math.PI * 2) {                       
				wheelModelAngles[i] -= Math.PI * 2;
			}
			while(wheelModelAngles[i] < 0) {                       
				wheelModelAngles[i] += Math.PI * 2;
			}
		}
	}
	
	/**
	 * Measures the swept angle around the screen centre, not the item circle's centre, and takes
	 * the short way round. Example: going from atan2 3.0 to -3.0 gives -6.0, which is corrected to
	 * about 0.28.
	 */
	private double rotateByTouch(int startX, int startY, int endX, int endY) {
		
		double endAngle = Math.atan2(endY-screen.centerY, endX-screen.centerX);
		double startAngle = Math.atan2(startY - screen.centerY, startX - screen.centerX);
					
		double angleDiff = (endAngle - startAngle);
		if (angleDiff > Math.PI) {
			angleDiff = -((Math.PI * 2)-angleDiff);
		} else if (angleDiff < -Math.PI) {
			angleDiff = (Math.PI * 2)+angleDiff;
		}
		
		// Converts the screen angle to a model angle so that the items follow the finger. With 10
		// items and 5 slots, 0.2 rad on screen rotates the model by 0.1 rad.
		angleDiff = angleDiff/angleStep*wheelModelStep;
		rotateModel(angleDiff);	
		
		return angleDiff;
	}

    /**
     * Maps model angles to screen angles by the slot spacing. With 10 items and 5 slots, each
     * model angle doubles, so items with a model angle past π land beyond 2π and stay hidden.
     */
    void updateVisibleAngles() {
    	for (int i=0; i < visibleAngles.length; i++) {
    		visibleAngles[i] = wheelModelAngles[i]/wheelModelStep*angleStep;    		
    	}
    }
    
  }
