/*
 * Runs the animation thread for a wheel handler. It waits on the shared animation list until
 * something is queued, then each frame starts new animations, advances them, drops finished ones
 * and asks the surface to redraw. An interrupt during wait or sleep, or seen by the flag check,
 * ends the loop.
 */
package com.solbenia.ui.ruler3.wheel;

import java.util.ArrayList;
import java.util.List;

class FrameLoop implements Runnable {

	final Wheel3BasedHandler<?> handler;

	FrameLoop(Wheel3BasedHandler<?> handler) {
		this.handler = handler;
	}

	@Override
	public void run() {

		do {
			if (Thread.interrupted()) {
				break;
			}

			long timestamp;

			synchronized (handler.animations) {
				while(handler.animations.size() == 0) {
					try {
						handler.animations.wait();
					}
					catch (InterruptedException e) {
						return;
					}
				}

				timestamp = System.currentTimeMillis();

				List<WheelAnimation> remove = new ArrayList<WheelAnimation>();
				for (WheelAnimation anim : handler.animations) {
					if (!anim.started) {
						anim.start(timestamp);
					}
					anim.update(timestamp);
					if (anim.finished) {
						remove.add(anim);
					}
				}

				// Removal happens after the loop because removing inside the for-each would throw
				// ConcurrentModificationException.
				for (WheelAnimation anim : remove) {
					handler.animations.remove(anim);
				}
			}

			handler.surface.invalidate();

			// Aims for 1000 / 40 = 25 ms per frame: a 10 ms frame sleeps 15 ms, and a frame slower
			// than 25 ms sleeps 0.
			long timeToSleep = 1000 / 40 - (System.currentTimeMillis() - timestamp);

			try {
				Thread.sleep(Math.max(timeToSleep, 0));
			} catch (InterruptedException e) {
				break;
			}
		} while (true);
	}

}
