/*
 * Callback that the show and hide runnables call after they change a view's visibility.
 */
package com.solbenia.commons.util;

public interface AnimationCompletedListener {

	public void onAnimationCompleted();
    
}
