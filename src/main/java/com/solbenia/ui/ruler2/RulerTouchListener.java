/*
 * Forwards each touch on the view to the activity's static touch handler and returns its result,
 * which tells Android whether the event was consumed.
 */
package com.solbenia.ui.ruler2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class RulerTouchListener implements View.OnTouchListener {

	final Ruler2Activity activity;
	
	RulerTouchListener(Ruler2Activity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return Ruler2Activity.handleTouch(activity, event);
	}
	
}
