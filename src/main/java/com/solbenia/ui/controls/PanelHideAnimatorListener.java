/*
 * Sets the given view to INVISIBLE when the animator ends rather than when it starts, so the hide
 * animation stays visible while it runs, and afterwards the view keeps its layout space.
 */
package com.solbenia.ui.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelHideAnimatorListener extends AnimatorListenerAdapter
{
	final IconsPanel panel;
	final View view;
	
	PanelHideAnimatorListener( IconsPanel panel, View view )
	{
		this.panel = panel;
		this.view = view;
	}

	@Override
	public void onAnimationEnd( Animator animation )
	{
		view.setVisibility( View.INVISIBLE );  
	}
}
