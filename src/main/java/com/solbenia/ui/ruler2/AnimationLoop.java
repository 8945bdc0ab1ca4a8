/*
 * Runs the wheel animations on its own thread until interrupted. It blocks on the handler's task
 * queue while the queue is empty, then starts and steps every queued animation with one shared
 * timestamp, drops the finished ones, and asks the screen to refresh. Waiting and iteration both
 * hold the queue's monitor, so code that adds animations must lock it and notify to wake this
 * loop.
 */
package com.solbenia.ui.ruler2;

import java.util.ArrayList;
import java.util.List;

class AnimationLoop implements Runnable {
	
	final WheelBasedHandler<?> wheelHandler;
	
	AnimationLoop ( WheelBasedHandler<?> wheelHandler ) {
		this.wheelHandler = wheelHandler;
	}
	
	@Override
	public void run ( ) {
		
		while ( !Thread.interrupted ( ) ) {
			long now = 0;
			
			synchronized ( wheelHandler.taskQueue ) {
				
				// Waiting in a loop rechecks emptiness after every wakeup; an interrupt while
				// waiting ends the thread.
				while ( wheelHandler.taskQueue.size ( ) == 0 ) {
					try {
						wheelHandler.taskQueue.wait ( );
					} catch ( InterruptedException ex ) {
						return;
					}
				}
				
				now = System.currentTimeMillis ( );
				
				List<WheelAnimation> finishedTasks = new ArrayList<WheelAnimation> ( );
				for ( WheelAnimation animation : wheelHandler.taskQueue) {
					if ( !animation.started )
						animation.start ( now );
					
					animation.update ( now );
					
					if ( animation.finished )
						finishedTasks.add ( animation );
				}
				
				// Finished animations are removed after the pass, so the queue is never changed
				// while it is being iterated.
				for ( WheelAnimation ft : finishedTasks )
					wheelHandler.taskQueue.remove ( ft );
			}
			
			wheelHandler.screen.refresh ( );
			
			// Sleeps for what is left of a 25 ms frame: a 10 ms pass sleeps 15 ms, and an overrun
			// clamps to 0.
			long next = 25 - ( System.currentTimeMillis ( ) - now );
			try {
				Thread.sleep ( Math.max ( next, 0 ) );
			} catch (InterruptedException ex) {
				break;
			}
		}

	}
	
}
