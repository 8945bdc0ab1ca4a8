/*
 * Animates a fling by reposting itself on the wheel. It first slows from the clamped start speed
 * to 3 radians per second, then holds 3 radians per second until it reaches the next slot
 * boundary. There it zeroes the wheel angle, clears the wheel's flinging flag and hands off to the
 * snapper.
 */
package com.solbenia.ui.ruler3.wheel;

import android.os.SystemClock;

class FlingRunnable implements Runnable {

	final WheelLayout wheel;

	private long startTime;
	private float duration;
	private float distance;
	private float lastOffset;
	private float speed;
	private float direction;
	private float targetDistance;
	private boolean targetComputed;

	FlingRunnable(WheelLayout aWheel) {
		wheel = aWheel;
	}

	public void fling(float aInitialVelocity) {
		wheel.removeCallbacks(this);
		direction = (aInitialVelocity < 0 ? -1 : 1);
		// Speed is in radians per second and is clamped to 3..10; its sign is kept apart in
		// direction.
		speed = Math.abs(aInitialVelocity);
		if (speed > 10) speed = 10;
		else if (speed < 3) speed = 3;
		startTime = SystemClock.elapsedRealtime();
		// The first phase lasts until speed - 5t falls to 3, so duration is (speed - 3) / 5. For
		// speed 10 that is 1.4 s and 9.1 radians; speed 3 gives zero of both.
		duration = (3 - speed) / (2 * -2.5f);
		distance = -2.5f * duration * duration + speed * duration;
		targetComputed = false;
		lastOffset = 0f;
		wheel.post(this);
	}

	@Override
	public void run() {
		float duration = (SystemClock.elapsedRealtime() - startTime) / 1000.0f;
		if (duration < this.duration) {
			float offset = -2.5f * duration * duration + speed * duration;
			float delta = offset - lastOffset;
			wheel.rotateBy(delta * direction);
			lastOffset = offset;
			wheel.post(this);
		}
		else {
			// The extra distance to the next zero-angle boundary is measured once, from the wheel
			// angle when the first phase ends.
			if (!targetComputed) {
				targetDistance = distance;
				if (direction > 0) targetDistance += (wheel.angle >= 0 ? WheelLayout.MAX_ANGLE - wheel.angle : -wheel.angle);
				else targetDistance += (wheel.angle >= 0 ? wheel.angle : WheelLayout.MAX_ANGLE + wheel.angle);
				targetComputed = true;
			}
			float offset = distance + 3.0f * (duration - this.duration);
			if (offset < targetDistance) {
				float delta = offset - lastOffset;
				wheel.rotateBy(delta * direction);
				lastOffset = offset;
				wheel.post(this);
			}
			else {
				float delta = targetDistance - lastOffset;
				wheel.rotateBy(delta * direction);
				// This leaves angle at exactly zero, so the snapTo call below finds no distance
				// and posts nothing.
				wheel.rotateBy(- wheel.angle);
				wheel.flinging = false;
				wheel.snapper.snapTo(wheel.selectedIndex);
			}
		}
	}
}
