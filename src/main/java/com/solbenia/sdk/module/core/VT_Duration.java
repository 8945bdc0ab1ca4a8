package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_Duration_Editor;

/**
 * Value Type: Core<br/>
 * DURATION:<br/>
 * Represents a time duration.<br/>
 * 
 * Encoded value:<br/>
 * An integer value encoded in up to 4 bytes.<br/>
 * <br/>
 * Java object: Integer<br/>
 */
class VT_Duration extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Integer.class;
	}

	@Override
	public byte[] encode(Object value) {
		return encodeInt((Integer)value);
	}
	
	@Override
	public Object decode(byte[] encoded_value) throws Exception {
		
		// Only input longer than 4 bytes is rejected here; shorter input goes to decodeInt, unlike
		// DATE, which needs exactly 4.
		if(encoded_value.length > 4) {
			throw new Exception("Invalid DURATION binary value");
		}
		
		return new Integer(decodeInt(encoded_value));
	}

	@Override
	public String getStringRepresentation(Object value) {
		// Shown as the bare integer with no unit.
		return ((Integer)value).toString();
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Duration_Editor();
	}
}
