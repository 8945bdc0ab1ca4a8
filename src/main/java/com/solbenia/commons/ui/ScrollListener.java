/*
 * Callback that receives new and previous scroll offsets, without the view that scrolled.
 */
package com.solbenia.commons.ui;

public interface ScrollListener {

	void onScrollChanged(int x, int y, int oldx, int oldy);
}
