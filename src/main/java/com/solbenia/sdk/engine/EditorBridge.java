/*
 * Callback a ParameterEditor uses to report new values and start activities.
 */
package com.solbenia.sdk.engine;

import android.content.Intent;

public interface EditorBridge {
	
	void valueChanged(Object value);

	void startActivityForResult(Intent intent);

	void startActivityForResult(Intent intent, int requestCode);
	
}
