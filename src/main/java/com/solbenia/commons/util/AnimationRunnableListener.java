package com.solbenia.commons.util;

import android.view.animation.Animation;

/**
 * Runs the given runnable when the animation ends.
 */
class AnimationRunnableListener implements Animation.AnimationListener {

	private final Runnable runnable;

	AnimationRunnableListener(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (runnable != null)
			runnable.run();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
