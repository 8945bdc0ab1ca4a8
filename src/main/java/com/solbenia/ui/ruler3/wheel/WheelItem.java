/*
 * Per-frame drawing record for one visible icon: top-left position, alpha, title, bitmap.
 */
package com.solbenia.ui.ruler3.wheel;

import android.graphics.Bitmap;

class WheelItem {
	public float  x, y;
	public int alpha;
	public String title;
	public Bitmap image;
}
