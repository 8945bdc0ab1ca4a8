/*
 * Handles free text values as plain strings, using the base class string encoding for encode and
 * decode and returning the value itself as its display text. It supplies its own editor and marks
 * every value as not exportable.
 */
package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_String_Editor;

class VT_String extends ValueCodec {
	
	@Override
	public String getStringRepresentation(Object value) {
		return (String) value;
	}

	@Override
	public Class<?> getValueClass() {
		return String.class;
	}

	@Override
	public Object decode(byte[] value) {
		return decodeString(value);
	}

	@Override
	public byte[] encode(Object value) {
		return encodeString((String)value);
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_String_Editor();
	}
	
	@Override
	public boolean canExportValue(Object value) {
		return false;
	}

}
