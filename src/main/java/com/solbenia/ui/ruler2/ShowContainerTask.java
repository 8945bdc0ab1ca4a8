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
		// Views must be inflated before the labels are updated and the container is looked up.
		explorer.inflateViews ( );
		
		explorer.showParameter ( explorer.paramIndex );
		
		ViewGroup paramContainer = (ViewGroup)explorer.rootView.findViewById ( R.id.ruler2_parameters_container );
		// A width of -1 equals MATCH_PARENT, so the container spans its parent at the explorer's
		// parameterHeight.
		paramContainer.setLayoutParams ( new RelativeLayout.LayoutParams ( RuleDraftFilter.NO_INDEX, explorer.parameterHeight ) );
		explorer.rootView.setVisibility ( View.VISIBLE );
		
		// Without animate, the root simply becomes visible at once.
		if ( animate ) {
			Animation wIn = AnimationUtils.loadAnimation ( explorer.screen.activity, R.anim.ui_ruler2_widgets_in );
			explorer.rootView.startAnimation ( wIn );
		}
	}
	
}
