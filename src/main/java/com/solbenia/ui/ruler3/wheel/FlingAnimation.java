/*
 * Keeps the wheel spinning after a drag is released, turning a decaying angular velocity into a
 * small rotation of the handler's model each frame.
 */
package com.solbenia.ui.ruler3.wheel;

class FlingAnimation extends WheelAnimation {

	final Wheel3BasedHandler handler;

	private long lastTime;

	private double velocity;

	public FlingAnimation(Wheel3BasedHandler handler, double velocity) {
		this.handler = handler;
		this.velocity = velocity;
	}

	@Override
	public void start(long timestamp) {
		super.start(timestamp);
		lastTime = timestamp;
	}

	@Override
	public void update(long timestamp) {
		if (handler.dragging || handler.selectedIndex != -1) {
			finished = true;
			return;
		}

		double timeDeltaSeconds = (timestamp - startTime) / 1000.0d;

		// Decay is measured from startTime, so the speed falls to a quarter each second: 4 becomes
		// 1 after one second and 0.25 after two.
		double newVelocity = velocity * Math.pow(0.25, timeDeltaSeconds);

		double newTimeDeltaSeconds = (timestamp - lastTime) / 1000.0d;
		double angle = newVelocity * newTimeDeltaSeconds;
		angle = angle / handler.angleStep * handler.wheelModelStep;

		handler.rotateBy( angle );
		handler.updateItemAngles();
		lastTime = timestamp;

		// Starting from the clamp of 4, the speed drops below this limit after about 3.2 seconds.
		if (Math.abs(newVelocity) < 0.05) {
			finished = true;
		}
	}

}
