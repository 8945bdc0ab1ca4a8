/*
 * Builds and shows the parameter panel. It inflates the explorer's views, shows the current
 * parameter, sets the container height to parameterHeight and makes the root visible. When animate
 * is true it also plays the entry animation.
 */
package com.solbenia.ui.ruler2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.solbenia.R;

class ShowContainerTask implements Runnable {
	
	final ParametersExplorer explorer;
	final boolean animate;
	
	ShowContainerTask ( ParametersExplorer explorer, boolean animate ) {
		this.explorer = explorer;
		this.animate = animate;
	}
	
	@Override
	public void run() {
		// Inflation must come first, because showParameter and the rootView lookups below rely on
		// the inflated views.
		explorer.inflateViews ( );
		
		explorer.showParameter ( explorer.paramIndex );
		
		ViewGroup paramContainer = (ViewGroup)explorer.rootView.findViewById ( R.id.ruler2_parameters_container );
		paramContainer.setLayoutParams ( new RelativeLayout.LayoutParams ( ViewGroup.LayoutParams.MATCH_PARENT, explorer.parameterHeight ) );
		explorer.rootView.setVisibility ( View.VISIBLE );
		
		if ( animate ) {
			Animation wIn = AnimationUtils.loadAnimation ( explorer.screen.activity, R.anim.ui_ruler2_widgets_in );
			explorer.rootView.startAnimation ( wIn );
		}
	}
	
}
