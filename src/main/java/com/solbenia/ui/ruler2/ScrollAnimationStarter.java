package com.solbenia.ui.ruler2;

class ScrollAnimationStarter implements Runnable {
	
	final ParametersExplorer explorer;
	final float paramMargin;
	
	ScrollAnimationStarter ( ParametersExplorer explorer, float paramMargin ) {
		this.explorer = explorer;
		this.paramMargin = paramMargin;
	}
	
	/**
	 * Passes false where AnimatedScrollTask passes true. When the scroll is done, PhaseOneTask
	 * moves the explorer to phase 1.
	 */
	@Override
	public void run ( ) { 

		explorer.runAnimation ( false, paramMargin, new PhaseOneTask ( this ) );
		
	}
	
}
