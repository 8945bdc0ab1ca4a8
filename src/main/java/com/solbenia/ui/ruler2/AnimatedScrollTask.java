package com.solbenia.ui.ruler2;

class AnimatedScrollTask implements Runnable {
	
	final ParametersExplorer explorer;
	final float startY;
	final Runnable onDone;
	
	AnimatedScrollTask ( ParametersExplorer explorer, float startY, Runnable onDone ) {
		this.explorer = explorer;
		this.startY = startY;
		this.onDone = onDone;
	}
	
	/**
	 * Runs an animated scroll from startY and passes onDone on to animateScroll.
	 */
	@Override
	public void run ( ) { 
		explorer.runAnimation ( true, startY, onDone );
	}
	
}
