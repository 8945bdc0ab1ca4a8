/*
 * Slides between two screen snapshots on a background thread over 600 ms with cubic easing. Each
 * frame draws both bitmaps onto the activity's surface as one pushes the other away. On completion
 * the callback runs, the current handler is started and rendered once, and the activity's
 * transition fields are cleared. On cancel only the callback runs and the fields are cleared.
 */
package com.solbenia.ui.ruler2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.solbenia.ui.easing.Easing;

class SlideTransitionTask extends AsyncTask<Void, Void, Void> {

	final Ruler2Activity activity;
	final Ruler2Activity$Direction direction;
	final Bitmap fromBitmap, toBitmap;
	final Runnable onFinished;
	
	SlideTransitionTask(Ruler2Activity activity, Ruler2Activity$Direction direction, Bitmap fromBitmap, Bitmap toBitmap, Runnable onFinished) {
		this.activity = activity;
		this.direction = direction;
		this.fromBitmap = fromBitmap;
		this.toBitmap = toBitmap;
		this.onFinished = onFinished;
	}
	
	@Override
	protected Void doInBackground(Void... args) {
		return runSlide(args);
	}
	
	@Override
	protected void onPostExecute(Void v) {
		finishSlide(v);
	}

	@Override
	protected void onCancelled(Void v) {
        cleanupCancelled(v);
	}

	protected Void runSlide(Void... args) {
        Ruler2Activity$Direction direction = this.direction;
		
        // Outside landscape, the direction is remapped through getPortrait.
        if (!activity.renderer.landscape)
			direction = Ruler2Activity$Direction.getPortrait(direction);
		
		Easing easing = Easing.CUBIC;
		
		// The slide covers the outgoing bitmap's full width for horizontal directions and its full
		// height otherwise.
		final int duration = 600, distance = Ruler2Activity$Direction.isHorizontal(direction) ? fromBitmap.getWidth() : fromBitmap.getHeight();
		
		long start = System.currentTimeMillis(), elapsed = 0;
		
		// Stops after 600 ms or when the thread is interrupted, which cancel(true) on an AsyncTask
		// does.
		while(elapsed < duration) {

			if(Thread.interrupted())
				break;

			long current = System.currentTimeMillis();
			elapsed = current - start;

			float progress = easing.ease(elapsed, duration, distance);
			int fromX = 0, fromY = 0, toX = 0, toY = 0;

			switch(direction) {
				case LEFT:
					fromX = -Math.round(progress);
					// The incoming bitmap stays one slide length beyond the outgoing one, so the
					// two move edge to edge. For example, distance 480 and progress 120 give fromX
					// -120 and toX 360.
					toX = fromX + distance;
					break;

				case RIGHT:
					fromX = Math.round(progress);
					toX = fromX - distance;
					break;

				case UP:
					fromY = -Math.round(progress);
					toY = fromY + distance;
					break;

				case DOWN:
					fromY = Math.round(progress);
					toY = fromY - distance;
					break;

				default:
					break;
			}

			// lockCanvas may return null, in which case the frame is skipped; unlocking in finally
			// releases the surface even if drawing throws.
			Canvas c = activity.surfaceHolder.lockCanvas();
			if(c != null)
				try {
					Matrix m = new Matrix();

					m.setTranslate(fromX, fromY);
					c.drawBitmap(fromBitmap, m, activity.renderer.fillPaint);

					m.setTranslate(toX, toY);
					c.drawBitmap(toBitmap, m, activity.renderer.fillPaint);
				} finally {
					activity.surfaceHolder.unlockCanvasAndPost(c);
				}

			// Aims for about 16 ms per frame, sleeping only for the time left after drawing.
			long next = 16 - (System.currentTimeMillis() - current);
			try {
				Thread.sleep(Math.max(0, next));
			} catch(InterruptedException ex) {
				break;
			}
		}


		return null;
	}
	
	protected void finishSlide(Void v) {
		if(onFinished != null)
			onFinished.run();

		if(activity.currentHandler != null)
			activity.currentHandler.start();
		
		// Any exception from this final draw is swallowed, so the transition fields below are
		// still reset.
		try {
			Canvas c = activity.surfaceHolder.lockCanvas();
			
			if(activity.currentHandler != null)
				activity.currentHandler.render(c);

			activity.surfaceHolder.unlockCanvasAndPost(c);
		} catch(Throwable t) {
		}
		
		activity.transitioning = false;
		activity.transitionTask = null;
	}
	
	protected void cleanupCancelled(Void v) {
		if(onFinished != null)
			onFinished.run();
		
		activity.transitioning = false;
		activity.transitionTask = null;
	}
}
