/*
 * Callback that receives the scrolling view along with its new and previous scroll offsets.
 */
package com.solbenia.commons.ui;

public interface OnObservableScrollListener
{
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
