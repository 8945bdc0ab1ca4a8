/*
 * Holds one activity result's request code, result code and Intent, set once in the constructor
 * and read back through getters.
 */
package com.solbenia.ui.ruler2;

import android.content.Intent;

class ActivityResultHolder {

	private int requestCode;
	private int resultCode;
	private Intent data;
	
	/**
	 * The argument order is resultCode then requestCode, the reverse of the field order, so
	 * callers must pass them in that order.
	 */
	public ActivityResultHolder(int resultCode, int requestCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
	
	public int getResultCode() {
		return resultCode;
	}
	
	public int getRequestCode() {
		return requestCode;
	}
	
	public Intent getData() {
		return data;
	}
}
