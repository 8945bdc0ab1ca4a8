package com.solbenia.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.solbenia.R;

/**
 * Helper that draws the pressed module icon, scaled to full size, over a copy of an icon.
 */
public class IconBadger {
	

	/**
	 * The badge resource is stretched to the source's exact size, so it covers the whole icon.
	 */
	public static Bitmap badgeIcon (Context context, Bitmap source) {
		
		final Bitmap badgeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mod_icon_pressed);
		
		//Create and draw on destination Bitmap.
		final int width = source.getWidth();
		final int height = source.getHeight();
		final Bitmap destination = source.copy(Bitmap.Config.ARGB_8888, true);
		final Canvas canvas = new Canvas(destination);
		
		final Bitmap badge = Bitmap.createScaledBitmap(badgeBitmap, width, height, false);
		// Drawn at the origin with a null Paint, so default drawing settings apply.
		canvas.drawBitmap(badge, 0f, 0f, null);
		
		return destination;
	}
	
}
