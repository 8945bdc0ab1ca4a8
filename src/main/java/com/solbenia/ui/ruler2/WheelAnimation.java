/*
 * Base for animations driven by the animation loop. start records the start time and marks the
 * animation started, and subclasses set finished in update to end it.
 */
package com.solbenia.ui.ruler2;

abstract class WheelAnimation {
	
	protected boolean started = false;
	protected boolean finished = false;
	protected long startTime = 0;
	
	public void start ( long startTime ) {
		this.startTime = startTime;
		started = true;
	}
	
	public abstract void update ( long now );
	
}
