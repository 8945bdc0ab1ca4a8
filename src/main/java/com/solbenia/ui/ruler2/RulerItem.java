/*
 * Plain mutable holder for one drawn ruler entry: index, alpha, position, icon and label.
 */
package com.solbenia.ui.ruler2;

import android.graphics.Bitmap;

class RulerItem {
	
	public int index;
	public int alpha;
	public float x, y;
	public Bitmap icon;
	public String label;
	
}
