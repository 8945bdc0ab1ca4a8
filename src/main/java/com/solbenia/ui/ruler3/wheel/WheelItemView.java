/*
 * A wheel item that carries the 3D translation computed by the layout and the last camera matrix
 * applied to it. The matrix is used for hit testing, and the depth ordering is used to pick among
 * overlapping hits.
 */
package com.solbenia.ui.ruler3.wheel;

import android.graphics.Matrix;
import android.widget.FrameLayout;

class WheelItemView extends FrameLayout implements Comparable<Object> {

	private float translateX;
	private float translateY;
	private float translateZ;

	private Matrix matrix = new Matrix();

	@Override
	public int compareTo(Object aOther) {
		return compareDepth((WheelItemView)aOther);
	}

	public float getTranslateX() {
		return translateX;
	}

	public void setTranslateX(float translateX) {
		this.translateX = translateX;
	}

	public float getTranslateY() {
		return translateY;
	}

	public void setTranslateY(float translateY) {
		this.translateY = translateY;
	}

	public float getTranslateZ() {
		return translateZ;
	}

	public void setTranslateZ(float translateZ) {
		this.translateZ = translateZ;
	}

	public Matrix getTransformMatrix() {
		return matrix;
	}

	public void setMatrixValues(float[] values) {
		matrix.setValues(values);
	}

	public int compareDepth(WheelItemView item) {
		// Sorting orders items by descending translateZ. The difference is truncated to an int, so
		// items less than 1 unit apart in depth compare equal.
		return (int)(item.translateZ - this.translateZ);
	}

	protected WheelItemView() {
		super(null);
	}

}
