/*
 * Runnable that passes the explorer's current parameterValues to onParametersSelected when run.
 */
package com.solbenia.ui.ruler2;

class ParametersSelectedTask implements Runnable {
	
	final ParametersExplorer explorer;
	
	ParametersSelectedTask ( ParametersExplorer explorer ) {
		this.explorer = explorer;
	}
	
	@Override
	public void run() {
		explorer.onParametersSelected ( explorer.parameterValues );
	}
	
}
