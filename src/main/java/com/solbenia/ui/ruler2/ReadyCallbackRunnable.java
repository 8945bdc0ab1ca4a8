/*
 * Clears the screen's attached view and releases the explorer's views. It then runs the owner's
 * callback if one is set.
 */
package com.solbenia.ui.ruler2;

class ReadyCallbackRunnable implements Runnable {
	
	final ContainerHideListener owner;

	ReadyCallbackRunnable ( ContainerHideListener owner ) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.explorer.screen.onViewAttached(null);
		owner.explorer.releaseViews();
		
		if(owner.callback != null)
			owner.callback.run();
	}
}
