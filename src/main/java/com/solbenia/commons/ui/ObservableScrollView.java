/*
 * Scroll view that passes every scroll offset change, with itself as the source, to at most one
 * OnObservableScrollListener.
 */
package com.solbenia.commons.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{
	/**
	 * Only one listener is held. Setting another replaces it, and null stops the notifications.
	 */
	private OnObservableScrollListener mScrollViewListener;

	public ObservableScrollView (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ObservableScrollView (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ObservableScrollView (Context context)
	{
		super(context);
	}

	public void setScrollViewListener (OnObservableScrollListener scrollViewListener)
	{
		mScrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged (int x, int y, int oldx, int oldy)
	{
		super.onScrollChanged(x, y, oldx, oldy);
		
		if (mScrollViewListener != null)
		{
			// Passing this lets one listener serve several scroll views and tell them apart.
			mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
