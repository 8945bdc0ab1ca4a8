package com.solbenia.ui.ruler2;

class ConfirmSelectionTask implements Runnable {
	
	final ParametersExplorer explorer;
	
	ConfirmSelectionTask ( ParametersExplorer explorer ) {
		this.explorer = explorer;
	}
	
	/**
	 * Keeps the collected values and slides on from offset 0; the slide ends in
	 * onParametersSelected.
	 */
	@Override
	public void run ( ) {
		explorer.slideIn ( 0.0F );
	}
}
