/*
 * Clears the tilt-hint preference for an item while holding that item's monitor.
 */
package com.solbenia.ui.controls.swipe;

class TiltHintResetTask implements Runnable {
	
	final ActivableRuleItem item;
	
	TiltHintResetTask(ActivableRuleItem item) {
		this.item = item;
	}
	
	@Override
	public void run() {
		synchronized (item) {
			item.setTiltHintShown(false);
		}
	}
}
