package com.solbenia.ui.ruler2;

class AnimatedScrollTask implements Runnable {
	
	final ParametersExplorer explorer;
	final float target;
	final Runnable onDone;
	
	AnimatedScrollTask ( ParametersExplorer explorer, float target, Runnable onDone ) {
		this.explorer = explorer;
		this.target = target;
		this.onDone = onDone;
	}
	
	/**
	 * Runs an animated scroll to target and passes onDone on to animateScroll.
	 */
	@Override
	public void run ( ) { 
		explorer.runAnimation ( true, target, onDone );
	}
	
}
