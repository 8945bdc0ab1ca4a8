/*
 * Static helpers the wheel code uses for click sounds, hit tests, and bitmap and string resources,
 * including those of other installed packages. Bitmaps are recycled only when asked, and the
 * package loaders return null when the package is not found.
 */
package com.solbenia.ui.ruler3.wheel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.AudioManager;

public class WheelUtils {

	/**
	 * Reproduce un sonido de click en la aplicación.
	 */
	public static final void playClickSound( Context context ) {
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

	public static boolean isPointInCircle( float x, float y, float[] center, float radius ) {		
		// The boundary counts as inside: a point exactly radius away returns true.
		return Math.sqrt( Math.pow( center[0] - x, 2 ) + Math.pow( center[1] - y, 2 )) <= radius;
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
	
	/**
	 * Null arrays and null entries are skipped, so partly loaded image tables can be passed.
	 */
	public static void recycleBitmaps(Bitmap[] bitmaps) {
		if (bitmaps != null) {
			for (Bitmap bitmap : bitmaps) {
				recycleBitmap(bitmap);
			}
		}
	}
	
	public static void recycleBitmaps(Bitmap[][] bitmaps) {
		if (bitmaps != null) {
			for (Bitmap[] bl : bitmaps) {
				recycleBitmaps(bl);
			}
		}
	}
	
	public static Bitmap loadBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}
	
	public static Bitmap loadBitmapFromPackage(Context context, int resId, String packageName) {
		Bitmap bitmap = null;
		try {
        	// Reads the resources of another installed application by package name, so resId must
        	// be an id from that package, not from this app.
        	final Resources res = context.getPackageManager().getResourcesForApplication(packageName);
        	bitmap = BitmapFactory.decodeResource(res, resId);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is logged and null is returned, so callers must handle a null
			// bitmap.
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public static String getStringResource(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static String getStringFromPackage(Context context, int resId, String packageName) {
		String result = null;
		try {
			final Resources res = context.getPackageManager().getResourcesForApplication(packageName);
			result = res.getString(resId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static Bitmap scaleBitmapToHeight(Bitmap bitmap, int height, boolean recycleOriginal) {
		// The same factor applies to width, keeping the aspect ratio: a 400×200 bitmap scaled to
		// height 50 uses 0.25 and becomes 100×50.
		float scale = (float) height / (float) bitmap.getHeight();
		return scaleBitmap(bitmap, scale, recycleOriginal);
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean recycleOriginal) {
		
		Matrix sizeMatrix = new Matrix();
		sizeMatrix.setScale(scale, scale);
        
		Bitmap scaledBitmap =  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), sizeMatrix, true);

		// createBitmap can return the source itself when nothing changes, so in that case
		// recycling is skipped to keep the returned bitmap usable.
		if (recycleOriginal && scaledBitmap != bitmap)
			bitmap.recycle();
        
		return scaledBitmap;
	}

	public static void clearCanvas( Canvas canvas ) {
		if( canvas != null ) {
			// CLEAR mode sets every pixel to transparent, whatever was drawn before.
			canvas.drawColor( Color.TRANSPARENT, PorterDuff.Mode.CLEAR );
		}
	}
}
