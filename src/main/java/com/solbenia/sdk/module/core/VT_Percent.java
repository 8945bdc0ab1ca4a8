package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_Percent_Editor;

/**
 * Value Type: Core<br/>
 * PERCENT:<br/>
 * Represents a percentage value.<br/>
 * 
 * Encoded value:<br/>
 * 1 byte storing the percentage value as an unsigned byte.<br/>
 * <br/>
 * Java object: Integer<br/>
 */
class VT_Percent extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Integer.class;
	}
	
	@Override
	public byte[] encode(Object value) {
		byte b[] = new byte[1];
		// Keeps only the low 8 bits and does not clamp to 100: 255 round-trips, 256 encodes as 0
		// and -1 as 255.
		b[0] = (byte)((Integer)value).intValue();
		return b;
	}

	@Override
	public Object decode(byte[] encoded_value) throws Exception {
		if(encoded_value.length != 1) {
			throw new Exception("Invalid PERCENT binary value");
		}

		// Unsigned read, so results range from 0 to 255.
		int i = encoded_value[0] & 0xff;
		return new Integer(i);
	}

	@Override
	public String getStringRepresentation(Object value) {
		return ((Integer)value).toString() + "%";
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Percent_Editor();
	}

	
}
