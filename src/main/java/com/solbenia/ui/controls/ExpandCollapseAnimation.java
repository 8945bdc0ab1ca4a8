/*
 * Animates a view's layout height between zero and its measured height. It shows the view before
 * an expansion starts and sets it to GONE after a collapse ends. The animation registers itself as
 * its own listener, so setting another listener would replace that visibility handling.
 */
package com.solbenia.ui.controls;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation customizza per espansione o collasso di una view
 *
 */
public class ExpandCollapseAnimation extends Animation implements Animation.AnimationListener
{
	/** Altezza iniziale */
	private int startHeight;
	/** Altezza finale */
	private int endHeight;
	/** View da animare */
	private View view;
	
	/**
	 * Costruttore parametrico
	 * @param toExpand    true se in espansione, false altrimenti
	 */
	public ExpandCollapseAnimation( View view, boolean toExpand )
	{
		this.view = view;
		// The target height is taken from this single measure pass, before the animation runs, so
		// later changes to the content are not picked up.
		view.measure( 1000, 1000 );
		
		int viewHeight = view.getMeasuredHeight();

		this.startHeight = this.endHeight = 0;
		if( toExpand )
			this.endHeight = viewHeight;
		else
			this.startHeight = viewHeight;
		
		this.setDuration( 350 );
		this.setAnimationListener( this );
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation#applyTransformation(float, android.view.animation.Transformation)
	 */
	@Override
	protected void applyTransformation( float interpolatedTime, Transformation transformation )
	{
		// Interpolates linearly between the two heights; for example, collapsing from 300 at
		// interpolatedTime 0.5 gives 150. requestLayout applies the new height on each frame.
		float height = ( endHeight - startHeight ) * interpolatedTime + startHeight;
		ViewGroup.LayoutParams p = view.getLayoutParams();
		p.height = (int)height;
		view.requestLayout();
	}

	@Override
	public void onAnimationStart( Animation animation )
	{	
		// startHeight is 0 only for an expansion, so the view is made visible before it grows.
		// onAnimationEnd uses the same test to hide the view only after a collapse.
		if( startHeight == 0 )
			view.setVisibility( View.VISIBLE );
	}

	@Override
	public void onAnimationEnd( Animation animation )
	{
		if( startHeight != 0 )
			view.setVisibility( View.GONE );
	}

	@Override
	public void onAnimationRepeat( Animation animation ){}
}
