/*
 * Stores a Uri by encoding its string form with the base class string encoding and parsing it back
 * on decode. For display, getDisplayName reduces content and file URIs to a file name and leaves
 * others whole.
 */
package com.solbenia.sdk.module.core;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_Uri_Editor;

class VT_Uri extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Uri.class;
	}

	@Override
	public Object decode(byte[] value) {
		return Uri.parse(decodeString(value));
	}

	@Override
	public byte[] encode(Object value) {
		return encodeString(((Uri)value).toString());
	}

	@Override
	public String getStringRepresentation(Object value) {
		return getDisplayName((Uri) value);
	}

	/**
	 * content URIs are looked up through the content resolver, and the text after the last slash
	 * in the MediaStore DATA column is used. file URIs use their last path segment. Anything else,
	 * or a failed lookup, keeps the full URI string.
	 */
	private String getDisplayName(Uri uri) {
		String result = uri.toString();
		if (uri.toString().startsWith("content:")) {
			// The query can return null; the full URI string set above then stands.
			Cursor cursor = getContext().getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null) {
				try {
				if (cursor.moveToFirst()) {
				 String path = cursor.getString(0);
				 if (path != null) {
				 // For example, "/sdcard/Music/song.mp3" becomes "song.mp3". With no slash,
				 // lastIndexOf gives -1, so the whole path is kept.
				 path = path.substring(path.lastIndexOf("/") + 1, path.length());
				 result = path;
				 }
				}
				} finally {
				// Closing in finally releases the cursor even if reading the row throws.
				cursor.close();
				}
			}
		}
		else if (uri.toString().startsWith("file:")) {
			result = uri.getLastPathSegment();
		}
		return result;
	}
	
	@Override
	public boolean canExportValue(Object value) {
		return false;
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Uri_Editor();
	}

}
