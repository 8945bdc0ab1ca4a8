package com.solbenia.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that never scrolls and only lets a tap through when the finger is lifted over the
 * same row where it went down. MOVE events are consumed, and a release over a different row clears
 * the pressed state instead of reaching the list.
 */
public class UnscrollableListView extends ListView {

	private int touchedPosition;

	public UnscrollableListView(Context context) 
	{
		super(context);
	}

	public UnscrollableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public UnscrollableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// getActionMasked already removes the pointer index, so the extra mask changes nothing.
		int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
		switch (action){
			case MotionEvent.ACTION_DOWN:
				// pointToPosition returns INVALID_POSITION off any row, so a press and release
				// that both miss every row still count as a match.
				touchedPosition = pointToPosition((int)ev.getX(), (int)ev.getY());
				break;
			case MotionEvent.ACTION_UP:
				int releasedPosition = pointToPosition((int)ev.getX(), (int)ev.getY());
				// A mismatch consumes the UP without passing it to super, so no item click fires.
				if (releasedPosition != touchedPosition){
					//Clear the pressed state
					this.setPressed(false);
					this.invalidate();
					return true;
				}
				return super.dispatchTouchEvent(ev);
			// Consumed without calling super, so the list never sees movement and cannot scroll.
			case MotionEvent.ACTION_MOVE:
				//Disable scrolling
				return true;
		}
		return super.dispatchTouchEvent(ev);
	}

}
