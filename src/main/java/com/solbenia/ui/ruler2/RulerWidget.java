/*
 * Base class for the ruler's drawing surfaces. It holds the activity, rule, draft, size,
 * orientation, wheel geometry and paints in public fields. It adds hit tests, bitmap loading,
 * scaling and recycling, and string lookup from this app or another installed package. Subclasses
 * supply refresh and onViewAttached. activity must be set before any helper that reads resources
 * or system services is called.
 */
package com.solbenia.ui.ruler2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.view.View;

import com.solbenia.sdk.storage.rule.StoredRule;

public abstract class RulerWidget {
	public Ruler2Activity activity;
	public StoredRule rule;
	public RuleDraft draft;
	
	public int width, height;
	
	public Bitmap wheelBitmap;
	public boolean landscape;
	
	public float centerX, centerY;
	public float scale;
	
	public float[] wheelCenter;
	public float[] origin;
	
	public Paint fillPaint, textPaint, strokePaint;
	
	public final void playClickSound ( ) {
		AudioManager audioManager = (AudioManager) activity.getSystemService ( Context.AUDIO_SERVICE );
		audioManager.playSoundEffect ( AudioManager.FX_KEY_CLICK );
	}
	
	/**
	 * Inclusive test: with origin (0,0) and radius 5, the point (3,4) lies at distance 5 and
	 * counts as inside.
	 */
	public boolean isWithinCircle (float x, float y, float[] originCircle, float radius) {
		double distance = Math.sqrt ( Math.pow ( originCircle[0] - x, 2 ) + Math.pow ( originCircle[1] - y, 2 ) );
		
		if (distance <= radius)
			return true;
		else
			return false;
	}
	
	/**
	 * originRect is the top-left corner and dimensions holds width then height; all four edges
	 * count as inside.
	 */
	public boolean isWithinRect (float x, float y, float[] originRect, float[] dimensions) {
		return (   x >= originRect[0] &&  x <= originRect[0] + dimensions[0]
				&& y >= originRect[1] &&  y <= originRect[1] + dimensions[1] );
	}
	
	/**
	 * Grows the rectangle by scale about its centre. For a 100x40 rect at (10,10) with scale 1.2,
	 * the tested area is 120x48 with its corner at (0,6).
	 */
	public boolean isWithinScaledRect ( float x, float y, float[] originRect, float[] dimensions, float scale ) {
	    float scaleWidth = dimensions[0] * scale;
	    float scaleHeight = dimensions[1] * scale;
	    
		float posX = originRect[0] - (scaleWidth - dimensions[0]) / 2;
		float posY = originRect[1] - (scaleHeight - dimensions[1]) / 2;
		return ( x >= posX && x <= posX + scaleWidth && y >= posY && y <= posY + scaleHeight );
	}
	
	public void recycleBitmap(Bitmap bitmap) {
		if(bitmap != null)
			bitmap.recycle();
	}

	/**
	 * Null arrays are skipped, and recycleBitmap skips null entries.
	 */
	public void recycleBitmaps(Bitmap[] bitmaps) {
		if(bitmaps != null)
			for(Bitmap b : bitmaps)
				recycleBitmap(b);
	}
	
	public void recycleBitmapGrid(Bitmap[][] bitmaps) {
		if(bitmaps != null)
			for(Bitmap[] array : bitmaps)
				recycleBitmaps(array);
	}

	public Bitmap loadBitmap(int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inPurgeable = true;

		Bitmap result = BitmapFactory.decodeResource(activity.getResources(), resId, opts);
		return result;
	}
	
	/**
	 * Returns null when the package is not found; the exception is only printed.
	 */
	public Bitmap loadBitmapFromPackage(int resId, String packagename) {
		Bitmap bitmap = null;
		PackageManager packageManager = activity.getPackageManager();
		try {
			Resources componentRes = packageManager.getResourcesForApplication( packagename );
					
			bitmap = BitmapFactory.decodeResource(componentRes, resId);
		} catch (NameNotFoundException ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}
	
	public String getString(int id) {
		return activity.getResources ( ).getString ( id );
	}
	
	/**
	 * Returns null when the package is not found.
	 */
	public String getStringFromPackage (int id, String packagename) {
		String result = null;
		PackageManager packageManager = activity.getPackageManager();
		try {
			Resources componentRes = packageManager.getResourcesForApplication( packagename );
					
			result = componentRes.getString(id);
		} catch (NameNotFoundException ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	public Bitmap scaleBitmapToHeight ( Bitmap original, int height, boolean recycleSource ) {
		// Keeps the aspect ratio: a 200x100 bitmap scaled to height 50 uses 0.5 and becomes
		// 100x50.
		float scale = height / (float)original.getHeight ( );
		return scaleBitmap ( original, scale, recycleSource );
	}
	
	public Bitmap scaleBitmap ( Bitmap original, float scale, boolean recycleSource ) {
		Matrix m = new Matrix ( );
		m.setScale ( scale, scale );
		Bitmap result = Bitmap.createBitmap ( original, 0, 0, original.getWidth ( ), original.getHeight ( ), m, true );
		
		// createBitmap can return the source itself, so the source is recycled only when a new
		// bitmap was made.
		if ( recycleSource && result != original )
			original.recycle ( );
		
		return result;
	}
	
	public void clearCanvas(Canvas canvas) {
		// CLEAR mode sets every pixel to transparent instead of blending over what was drawn
		// before.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}

	public abstract void refresh ( );
	public abstract void onViewAttached ( View view );
}
