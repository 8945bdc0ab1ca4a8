/*
 * Codes the NUMBER-FILTER value type, a NumberFilter that pairs a comparison type with a match
 * number. The encoding is one type byte followed by the inherited double encoding of the match,
 * and decode reverses that layout. getStringRepresentation prints a localized comparison label
 * followed by the number.
 */
package com.solbenia.sdk.module.core;

import android.content.res.Resources;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.NumberFilter;
import com.solbenia.sdk.module.core.editor.VT_NumberFilter_Editor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Value Type: Core<br/>
 * NUMBER-FILTER:<br/>
 * Represents a filter for a number.
 * 
 * <br/>
 * Java object: NumberFilter<br/>
 */
class VT_NumberFilter extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return com.solbenia.sdk.module.core.editor.NumberFilter.class;
	}
	
	@Override
	public byte[] encode(Object value) {
		com.solbenia.sdk.module.core.editor.NumberFilter filter =
			(com.solbenia.sdk.module.core.editor.NumberFilter)value;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Only the low 8 bits of the type are written, so a type above 255 would not survive
		// decoding.
		baos.write(filter.getType() & 0xff);
		// OutputStream.write(byte[]) declares IOException, so the call needs this try even though
		// ByteArrayOutputStream writes to memory.
		try {
			baos.write(encodeDouble(filter.getMatch().doubleValue()));
		} catch (IOException e) {
			// Nothing to do here
		}
		return baos.toByteArray();
	}
	
	@Override
	public Object decode(byte[] encoded_value) throws Exception {
		if(encoded_value.length == 0) {
			throw new Exception("Invalid NUMBER-FILTER binary value");
		}
		
		// Byte 0 is the unsigned type, and every following byte is copied into numberBuffer for
		// decodeDouble. For example, a 9-byte value yields the type plus bytes 1 to 8 as the
		// match.
		int type = encoded_value[0] & 0xff;
		byte[] numberBuffer = new byte [encoded_value.length - 1];
		System.arraycopy(encoded_value, 1, numberBuffer, 0, numberBuffer.length);
		return new com.solbenia.sdk.module.core.editor.NumberFilter(type, 
				decodeDouble(numberBuffer));
	}

	
	@Override
	public String getStringRepresentation(Object value) {
		com.solbenia.sdk.module.core.editor.NumberFilter filter =
			(com.solbenia.sdk.module.core.editor.NumberFilter)value;
		
		Resources resources = getContext().getResources();
		
		StringBuilder sb = new StringBuilder();
		// A type other than LESS, EQUAL or GREATER adds no label, so the result starts with the
		// space, as in " 3.5".
		switch(filter.getType()) {
		case NumberFilter.LESS:
			sb.append(resources.getString(ResourceIds.mod_core_numberfilter_less));
			break;
		case NumberFilter.EQUAL:
			sb.append(resources.getString(ResourceIds.mod_core_numberfilter_equal));
			break;
		case NumberFilter.GREATER:
			sb.append(resources.getString(ResourceIds.mod_core_numberfilter_greater));
			break;
		}
		sb.append(" " + filter.getMatch());
		return sb.toString();
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_NumberFilter_Editor();
	}
}
