/*
 * Animates the wheel to a given item over 0.35 s with an accelerate-decelerate curve. It picks the
 * shorter way around the ring and then feeds per-frame deltas to rotateBy until the whole target
 * angle has been applied.
 */
package com.solbenia.ui.ruler3.wheel;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class SnapRunnable implements Runnable {

	final WheelLayout wheel;

	private final Interpolator interpolator;
	private long startTime;
	private float duration;
	private float target;
	private float moved;

	SnapRunnable(WheelLayout aWheel) {
		wheel = aWheel;
		interpolator = new AccelerateDecelerateInterpolator();
	}

	public void snapTo(int aIndex) {

		wheel.removeCallbacks(this);

		int n = aIndex - wheel.selectedIndex;
		// n2 is the same item reached the other way around the ring. With 6 items, going from 1 to
		// 5 gives n=4 and n2=-2, so the -4 and +2 slot rotations are compared and +2 slots is
		// chosen.
		int n2 = (n >= 0 ? -wheel.items.length + n : wheel.items.length + n);
		float angle1 = WheelLayout.MAX_ANGLE * n + wheel.angle;
		angle1 = - angle1;
		float angle2 = WheelLayout.MAX_ANGLE * n2 + wheel.angle;
		angle2 = - angle2;
		float angle = (Math.abs(angle1) < Math.abs(angle2) ? angle1 : angle2);

		// A zero result means the wheel already sits on that item, so nothing is posted.
		if (angle != 0) {
			moved = 0;
			target = angle;
			duration = .35f;
			startTime = SystemClock.elapsedRealtime();
			wheel.post(this);
		}
	}

	@Override
	public void run() {
		float f;
		if (duration > 0) {
			f = (SystemClock.elapsedRealtime() - startTime) / 1000.0f;
			f = f / duration;
			if (f < 0) f = 0;
			else if (f > 1) f = 1;
		}
		else f = 1.0f;
		float angle = target * interpolator.getInterpolation(f);
		// Only the change since the last frame is applied, so the sum of the applied deltas
		// follows target times the eased fraction.
		float delta = angle - moved;
		moved += delta;
		wheel.rotateBy(delta);
		wheel.invalidate();
		wheel.requestLayout();
		if (f < 1) wheel.post(this);
	}

}
