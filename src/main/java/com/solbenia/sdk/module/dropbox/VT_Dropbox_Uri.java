/*
 * Stores Dropbox URI values as their string form and displays them by their last path segment,
 * with a browser as the editor.
 */
package com.solbenia.sdk.module.dropbox;

import android.net.Uri;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.dropbox.editor.Uri_Alternative_editor_browser;

class VT_Dropbox_Uri extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return android.net.Uri.class;
	}

	@Override
	public Object decode(byte[] value) {
		return Uri.parse(decodeString(value));
	}

	@Override
	public byte[] encode(Object value) {
		return encodeString(((android.net.Uri)value).toString());
	}

	@Override
	public String getStringRepresentation(Object value) {
		String segment = ((android.net.Uri)value).getLastPathSegment();
		// A URI with no path segments, such as "/", is shown in full.
		return segment != null ? segment : value.toString();
	}
	
    @Override
    public boolean canExportValue(Object value) { return false; }

	@Override
	public ParameterEditor ui_createEditor() {
		return new Uri_Alternative_editor_browser();
	}
	
}
