/*
 * Loads an animation resource, attaches an AnimationRunnableListener holding an end action, and
 * starts the animation on the view. The in and out methods supply end actions that set the view
 * visible or invisible and then notify an optional listener.
 */
package com.solbenia.commons.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewAnimations {

    // =====================================================================================================================
    // PUBLIC METHODS
    // =====================================================================================================================

    public static void in( final Context context, final View view, final int animationID ) {
        // A null listener means the visibility changes with no callback.
        in(context, view, animationID, null);
    }

    public static void in( final Context context, final View view, final int animationID,
			AnimationCompletedListener listener ) {

        ViewAnimations.anim( context, view, animationID, new ShowViewRunnable(view, listener));
    }

    public static void out( final Context context, final View view, final int animationID ) {
        out(context, view, animationID, null);
    }

    public static void out( final Context context, final View view, final int animationID,
			AnimationCompletedListener listener ) {

        ViewAnimations.anim( context, view, animationID, new HideViewRunnable(view, listener));
    }

    public static void anim( final Context context, final View view, final int animationID,
			final Runnable endAction ) {

        // Each call inflates a new Animation from the resource, so animations started on different
        // views do not share state.
        final Animation animation = AnimationUtils.loadAnimation( context, animationID );
        animation.setAnimationListener( new AnimationRunnableListener(endAction) );
        view.startAnimation( animation );
    }

}
