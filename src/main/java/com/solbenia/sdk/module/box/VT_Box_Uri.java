/*
 * Codec for a Box path parameter held as a String. The base string helpers encode and decode it,
 * it displays unchanged, it is not exportable, and it is edited with the
 * Uri_Alternative_editor_browser editor.
 */
package com.solbenia.sdk.module.box;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.box.editor.Uri_Alternative_editor_browser;

/**
 * Path value type.
 */
class VT_Box_Uri extends ValueCodec {

	/*
	 * SOLBENIA INTERFACE METHODS
	 * ========================================================================
	 */

	@Override
	public Class<?> getValueClass() {
		return String.class;
	}

	@Override
	public Object decode(byte[] binaryData) {
		return decodeString(binaryData);
	}

	@Override
	public byte[] encode(Object value) {
		return encodeString((String) value);
	}

	@Override
	public String getStringRepresentation(Object value) {
		// The stored string is shown as is; a null value yields null.
		return (String) value;
	}

	@Override
	public boolean canExportValue(Object value) {
		return false;
	}

	@Override
	public ParameterEditor ui_createEditor() {

		return new Uri_Alternative_editor_browser();
	}
}
