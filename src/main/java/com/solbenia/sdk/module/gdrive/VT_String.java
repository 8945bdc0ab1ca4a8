/*
 * Encodes and decodes String parameter values with the ValueCodec string helpers, uses the string
 * itself as its label, and edits it with VT_String_Editor; canExportValue returns false for every
 * value.
 */
package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.gdrive.editor.VT_String_Editor;

class VT_String extends ValueCodec {

	@Override
	public boolean canExportValue(Object value) {
		return false;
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
		return encodeString((String) value);
	}

	@Override
	public String getStringRepresentation(Object value) {
		return (String) value;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_String_Editor();
	}

}
