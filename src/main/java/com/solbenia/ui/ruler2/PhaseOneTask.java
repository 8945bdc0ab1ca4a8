/*
 * Follow-up runnable for ScrollAnimationStarter that moves the explorer into the parameter editor
 * phase and pushes that state to the UI.
 */
package com.solbenia.ui.ruler2;

class PhaseOneTask implements Runnable {
	
	final ScrollAnimationStarter parent;
	
	PhaseOneTask ( ScrollAnimationStarter parent ) {
		this.parent = parent;
	}

	@Override
	public void run ( ) {
		parent.explorer.phase = ParametersExplorer.PHASE_PARAMS_EDITOR;
		parent.explorer.dispatchStateToUi ( true );
	}
	
}
