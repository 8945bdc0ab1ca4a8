/*
 * Installs the stored handler as the activity's current handler, then invalidates the activity's
 * options menu so Android recreates it.
 */
package com.solbenia.ui.ruler2;

class RefreshHandlerRunnable implements Runnable {

	final Ruler2Activity activity;
	final RulerHandler handler;
	
	RefreshHandlerRunnable(Ruler2Activity activity, RulerHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		activity.currentHandler = handler;
		activity.invalidateOptionsMenu();
	}

}
