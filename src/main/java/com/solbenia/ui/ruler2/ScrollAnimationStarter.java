/*
 * Calls runAnimation with false and startY, passing a PhaseOneTask as the follow-up runnable.
 */
package com.solbenia.ui.ruler2;

class ScrollAnimationStarter implements Runnable {
	
	final ParametersExplorer explorer;
	final float startY;
	
	ScrollAnimationStarter ( ParametersExplorer explorer, float startY ) {
		this.explorer = explorer;
		this.startY = startY;
	}
	
	@Override
	public void run ( ) { 

		explorer.runAnimation ( false, startY, new PhaseOneTask ( this ) );
		
	}
	
}
