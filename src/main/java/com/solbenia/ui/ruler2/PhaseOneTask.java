package com.solbenia.ui.ruler2;

class PhaseOneTask implements Runnable {
	
	final ScrollAnimationStarter parent;
	
	PhaseOneTask ( ScrollAnimationStarter parent ) {
		this.parent = parent;
	}

	/**
	 * The phase is set before the container is discarded.
	 */
	@Override
	public void run ( ) {
		parent.explorer.phase = 1;
		parent.explorer.dispatchStateToUi ( true );
	}
	
}
