/*
 * Base for frame-driven wheel animations: FrameLoop calls start once, then update each frame until
 * finished.
 */
package com.solbenia.ui.ruler3.wheel;

abstract class WheelAnimation {

	protected boolean started  = false;
	protected boolean finished = false;

	protected long startTime = 0;

	public void start(long timestamp) {
		startTime = timestamp;
		started   = true;
	}

	public abstract void update( long timestamp );

}
