package com.solbenia.ui.ruler2;

class ResetParametersTask implements Runnable {
	
	final ParametersExplorer screen;
	
	ResetParametersTask ( ParametersExplorer screen ) {
		this.screen = screen;
	}
	
	/**
	 * Clears the collected values, returns to index 0 and moves the indicators back to offset 0.
	 */
	@Override
	public void run ( ) {
		screen.parameterValues = null;
		screen.paramIndex = 0;
		
		screen.slideOut ( 0.0F );
	}
}
