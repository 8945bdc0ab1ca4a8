package com.solbenia.ui.ruler2;

import android.view.animation.Animation;

/**
 * Waits for the widgets' out animation, then detaches and releases the explorer's views and runs
 * the callback.
 */
class ContainerHideListener implements Animation.AnimationListener {

	final ParametersExplorer explorer;
	final Runnable callback;

	ContainerHideListener ( ParametersExplorer explorer, Runnable callback ) {
		this.explorer = explorer;
		this.callback = callback;
	}

	@Override
	public void onAnimationStart ( Animation animation ) {
	}

	@Override
	public void onAnimationEnd ( Animation animation ) {
		explorer.screen.activity.runOnUiThread ( new ReadyCallbackRunnable ( this ) );
	}

	@Override
	public void onAnimationRepeat ( Animation animation ) {
	}
}
