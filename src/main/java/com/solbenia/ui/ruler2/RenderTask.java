/*
 * Finishes an activity transition after background work, which computeInBackground leaves empty
 * here and subclasses may override. On the UI thread it runs the optional callback, starts the
 * activity's current handler and draws it once onto the surface, then clears the activity's
 * transitioning flag and transitionTask.
 */
package com.solbenia.ui.ruler2;

import android.graphics.Canvas;
import android.os.AsyncTask;

class RenderTask extends AsyncTask<Void, Void, Void> {
	final Ruler2Activity activity;
	final Runnable callback;
	
	RenderTask(Ruler2Activity activity, Runnable r) {
		this.activity = activity;
		this.callback = r;
	}
	
	@Override
	protected Void doInBackground(Void... args) {
		return computeInBackground(args);
	}
	
	@Override
	protected void onCancelled(Void result) {
		finishCancelled(result);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		finishRender(result);
	}

	protected Void computeInBackground(Void... args ) {
		return null;
	}

	/**
	 * The callback runs before the handler starts, so anything it sets up is in place for the
	 * first render.
	 */
	protected void finishRender(Void result) {
		if (callback != null) callback.run();
		
		if (activity.currentHandler != null) activity.currentHandler.start();
		
		// Any Throwable from locking, rendering or posting the canvas is ignored, so the
		// transition state below is still cleared.
		try {
			Canvas c = activity.surfaceHolder.lockCanvas();
			if (activity.currentHandler != null) activity.currentHandler.render(c);
			activity.surfaceHolder.unlockCanvasAndPost(c);
		}
		catch (Throwable t) {
			;
		}
		
		activity.transitioning = false;
		activity.transitionTask = null;
	}
	
	/**
	 * On cancellation the callback still runs and the transition state is cleared, but no handler
	 * is started or drawn.
	 */
	protected void finishCancelled(Void result) {
		if (callback != null) callback.run();
		
		activity.transitioning = false;
		activity.transitionTask = null;
	}
}
