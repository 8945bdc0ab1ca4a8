/*
 * Turns horizontal drags on a swipe view's selected-option child into option changes. ACTION_DOWN
 * starts a VelocityTracker and passes the event to the view so press and click handling still
 * work. ACTION_MOVE drags the child once past the touch slop, and ACTION_UP or ACTION_CANCEL
 * animates it back to zero and resets the tracking state. A release farther than 35% of the
 * child's width selects an option and notifies the listener only when the option changes.
 */
package com.solbenia.ui.controls.swipe;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeTouchListener implements View.OnTouchListener {
	
	final AbstractSwipeView swipeView;
	private double swipeThreshold;
	private int viewWidth;
	private int touchSlop;
	private long animDuration;
	
	// TRACKING COORDINATES
	private float downX;
	private boolean dragging;
	private float lastTranslation;
	
	// TRACKING VELOCITY
		private VelocityTracker velocityTracker;
	
	public SwipeTouchListener(AbstractSwipeView swipeableView) {
		this.swipeView = swipeableView;
		this.swipeThreshold = 0.35;
		// A width below 2 marks it unknown, so onTouch rereads the child's width on each event
		// until layout has given it one.
		this.viewWidth = 1;
		this.touchSlop = ViewConfiguration.get(swipeableView.getContext()).getScaledTouchSlop();
		this.animDuration = swipeableView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		// Needs selectedOptionView already set; any click listener on it is removed.
		swipeableView.selectedOptionView.setOnClickListener(null);
	}

	@Override
	@SuppressLint({ "ClickableViewAccessibility", "Recycle" })
	public boolean onTouch(View v, MotionEvent event) {
		
		// DOWN returns true so the later events of the gesture arrive here; UP and CANCEL return
		// false.
		boolean consumed = false;
       
		// offset because the view is translated during swipe
        event.offsetLocation(lastTranslation, 0);

        if (viewWidth < 2) {
            viewWidth = swipeView.selectedOptionView.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                
                v.onTouchEvent(event);
                // This allows to detect  a click action of the view
                consumed = true;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
            	// The tracker is null outside a gesture that began with ACTION_DOWN here, so stray
            	// events are ignored.
            	if (velocityTracker != null) {
            		swipeView.selectedOptionView.animate()
            		  .translationX(0).setDuration(animDuration)
            		  .setListener(null);
            		velocityTracker.recycle();
            		velocityTracker = null;
            		lastTranslation = 0;
            		downX = 0;
            		dragging = false;
            	}
            	break;
            }

            case MotionEvent.ACTION_UP: {
            	if (velocityTracker != null) {
                    float deltaX = event.getRawX() - downX;
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);

                    boolean swipe = false, swipeLeft = false;
                        // Example: a width of 400 gives a 140 px threshold, so a release 150 px
                        // left of the down point is a left swipe.
                        if (Math.abs(deltaX) > swipeThreshold * viewWidth) {
                            swipe = true;
                            swipeLeft = deltaX < 0;
                        }

                    swipeView.selectedOptionView.animate()
                      .translationX(0).setDuration(animDuration)
                      .setListener(null);

                    if (swipe) {
                    	if (swipeLeft) {
                    		// A left swipe picks RIGHT and a right swipe picks LEFT. Repeating the
                    		// current option calls neither selectOption nor the listener.
                    		if (swipeView.selectedOption != AbstractSwipeView.Status.RIGHT) {
        	            		swipeView.selectOption(AbstractSwipeView.Status.RIGHT);
                    			if (swipeView.onOptionSelectedListener != null) {
        	                		swipeView.onOptionSelectedListener.onRightOptionSelected();
        	                	}
                    		}
                    	} else {
                    		if (swipeView.selectedOption != AbstractSwipeView.Status.LEFT) {
        	            		swipeView.selectOption(AbstractSwipeView.Status.LEFT);
                    			if (swipeView.onOptionSelectedListener != null) {
        	                		swipeView.onOptionSelectedListener.onLeftOptionSelected();
        	                	}
                    		}
                    	}
                    }
                    velocityTracker.recycle();
                    velocityTracker = null;
                    lastTranslation = 0;
                    downX = 0;
                    dragging = false;
                }
                break;
            }
            
            case MotionEvent.ACTION_MOVE: {
            	if (velocityTracker != null) {
            		velocityTracker.addMovement(event);
                    float deltaX = event.getRawX() - downX;
                    // Every move beyond the slop stops the parent from intercepting and sends the
                    // child a cancel, so its pending press or click is dropped.
                    if (Math.abs(deltaX) > touchSlop) {
                        dragging = true;
                        swipeView.selectedOptionView.getParent().requestDisallowInterceptTouchEvent(true);

                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                (event.getActionIndex()
                                        << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        swipeView.selectedOptionView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    // The child follows the finger only while under the threshold; past it, the
                    // translation stays at its last value. Only these moves report the event
                    // consumed.
                    if (dragging && Math.abs(deltaX) < swipeThreshold * viewWidth) {
                        lastTranslation = deltaX;
                        swipeView.selectedOptionView.setTranslationX(deltaX);
                        consumed = true;
                    }
            	}
                break;
            }

            default: {
            	
            }
        }
        return consumed;
	}
}
