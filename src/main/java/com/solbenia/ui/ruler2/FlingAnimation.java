/*
 * Keeps rotating the wheel model after a fling, with speed decaying exponentially. It stops as
 * soon as a touch begins or an item is selected, or once the speed becomes negligible.
 */
package com.solbenia.ui.ruler2;

class FlingAnimation extends WheelAnimation {
	
	final WheelBasedHandler wheelHandler;
	
	private double velocity;
	private long lastTime;
	
	public FlingAnimation ( WheelBasedHandler wheelHandler, double velocity ) {
		this.wheelHandler = wheelHandler;
		this.velocity = velocity;
	}
	
	@Override
	public void start ( long startTime ) {
		super.start ( startTime );
		lastTime = startTime;
	}
	
	@Override
	public void update ( long now ) {
		
		if( wheelHandler.touchActive || wheelHandler.selectedIndex != -1 ) {
			finished = true;
			return;
		}
		
		double time = (now - startTime) / 1000d;
		// Speed quarters every second: after 1 s it is 25% of the initial value, and after 2 s it
		// is 6.25%.
		double velocity = this.velocity * Math.pow ( 0.25, time );
		
		// Converts the distance covered since the last frame into wheel steps by dividing by
		// angleStep.
		double angle = ( now - lastTime ) / 1000d * velocity / wheelHandler.angleStep;
		wheelHandler.rotateModel (angle*wheelHandler.wheelModelStep );
		wheelHandler.updateVisibleAngles ( );
		
		lastTime = now;
		
		// The fling ends once the decayed speed falls below 0.05 in either direction.
		if ( Math.abs ( velocity ) < 0.05 )
			finished = true;
		
	}
	
}
