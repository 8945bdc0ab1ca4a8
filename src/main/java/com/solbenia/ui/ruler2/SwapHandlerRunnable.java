/*
 * Makes the stored handler the activity's current handler, then invalidates the options menu so
 * Android recreates it.
 */
package com.solbenia.ui.ruler2;

class SwapHandlerRunnable implements Runnable {

	final Ruler2Activity activity;
	final RulerHandler handler;
	
	SwapHandlerRunnable(Ruler2Activity activity, RulerHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		activity.currentHandler = handler;
		activity.invalidateOptionsMenu();
	}

}
