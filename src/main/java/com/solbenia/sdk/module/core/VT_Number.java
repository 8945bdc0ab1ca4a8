package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_Number_Editor;

/**
 * Value Type: Core<br/>
 * NUMBER:<br/>
 * Represents a number. The internal representation is a double.<br/>
 * 
 * Encoded value:<br/>
 * 8 bytes storing a double value.<br/>
 * <br/>
 * Java object: Double<br/>
 */
class VT_Number extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Double.class;
	}
	
	@Override
	public byte[] encode(Object value) {
		return encodeDouble(((Double)value).doubleValue());
	}
	
	@Override
	public Object decode(byte[] encoded_value) throws Exception {
		// Exactly 8 bytes, the size of a double.
		if(encoded_value.length != 8) {
			throw new Exception("Invalid NUMBER binary value");
		}
		
		return new Double(decodeDouble(encoded_value));
	}

	
	@Override
	public String getStringRepresentation(Object value) {
		// Double.toString format: 5 shows as "5.0" and 10,000,000 as "1.0E7".
		return ((Double)value).toString();
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Number_Editor();
	}
}
