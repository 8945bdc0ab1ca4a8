/*
 * Horizontal scroll view that passes every scroll offset change, after the base class has handled
 * it, to at most one ScrollListener.
 */
package com.solbenia.commons.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView
{
	/**
	 * Only one listener is held. Setting another replaces it, and null stops the notifications.
	 */
	private ScrollListener mScrollViewListener;

	public ObservableHorizontalScrollView (Context context, AttributeSet attrs, int defStyleAttrs)
	{
		super(context, attrs, defStyleAttrs);
	}

	public ObservableHorizontalScrollView (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ObservableHorizontalScrollView (Context context)
	{
		super(context);
	}

	public void setScrollViewListener (ScrollListener scrollViewListener)
	{
		mScrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged (int x, int y, int oldx, int oldy)
	{
		super.onScrollChanged(x, y, oldx, oldy);
		
		if (mScrollViewListener != null)
		{
			// x and y are the new scroll offsets; oldx and oldy are the previous ones.
			mScrollViewListener.onScrollChanged(x, y, oldx, oldy);
		}
	}
}
