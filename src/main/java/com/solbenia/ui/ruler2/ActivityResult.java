/*
 * Holds the request code, result code and Intent of one activity result; they are set once in the
 * constructor and only read back, since there are no setters.
 */
package com.solbenia.ui.ruler2;

import android.content.Intent;

class ActivityResult {

	
	private int requestCode;

	private int resultCode;

	private Intent data;

	public ActivityResult(int requestCode, int resultCode, Intent data) {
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
