/*
 * Runnable that forwards to the explorer's onCancel when run.
 */
package com.solbenia.ui.ruler2;

class CancelTask implements Runnable {
	
	final ParametersExplorer explorer;
	
	CancelTask ( ParametersExplorer explorer ) {
		this.explorer = explorer;
	}
	
	@Override
	public void run() {
		explorer.onCancel ( );
	}
	
}
