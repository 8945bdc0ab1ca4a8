/*
 * Runnable that calls the explorer's animateIn with 0 when run.
 */
package com.solbenia.ui.ruler2;

class ScrollToStartTask implements Runnable {

	final ParametersExplorer explorer;
	
	ScrollToStartTask ( ParametersExplorer explorer ) {
		this.explorer = explorer;
	}
	
	@Override
	public void run() {
		explorer.animateIn ( 0.0F );
	}
	
}
