/*
 * Clears the explorer's collected parameter values and rewinds to the first parameter. It then
 * slides the explorer out.
 */
package com.solbenia.ui.ruler2;

class ResetParametersTask implements Runnable {
	
	final ParametersExplorer explorer;
	
	ResetParametersTask ( ParametersExplorer explorer ) {
		this.explorer = explorer;
	}
	
	@Override
	public void run ( ) {
		explorer.parameterValues = null;
		explorer.paramIndex = 0;
		
		explorer.slideOut ( 0.0F );
	}
}
