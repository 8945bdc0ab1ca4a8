/*
 * Codec for a plain String parameter. The base string helpers encode and decode it, it displays
 * unchanged, it is not exportable, and it is edited with VT_String_Editor.
 */
package com.solbenia.sdk.module.box;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;

/**
 * String value type.
 */
class VT_String extends ValueCodec {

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
		// The string itself is the display text; null stays null.
		return (String) value;
	}

	@Override
	public boolean canExportValue(Object value) {
		return false;
	}

	@Override
	public ParameterEditor ui_createEditor() {

		return new VT_String_Editor();
	}
}
