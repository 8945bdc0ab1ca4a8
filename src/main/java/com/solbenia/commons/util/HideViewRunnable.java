/*
 * End action for an out-animation: it makes the view invisible and then notifies the listener, if
 * one was given.
 */
package com.solbenia.commons.util;

import android.view.View;

final class HideViewRunnable implements Runnable {

	private final View view;
	private final AnimationCompletedListener listener;

	HideViewRunnable(View view, AnimationCompletedListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void run() {
		// INVISIBLE keeps the view's layout space, unlike GONE, so the surrounding layout does not
		// shift.
		view.setVisibility( View.INVISIBLE );
		if ( listener != null )
			listener.onAnimationCompleted();
	}
}
