package com.solbenia.commons.util;

import android.view.View;

final class ShowViewRunnable implements Runnable {

	private final View view;
	private final AnimationCompletedListener listener;

	ShowViewRunnable(View view, AnimationCompletedListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Visibility is set before the callback, so the listener sees the view already shown.
		view.setVisibility( View.VISIBLE );
		if ( listener != null )
			listener.onAnimationCompleted();
	}
}
