/*
 * Converts PercentFilter values to and from bytes. The layout is one byte for the comparison type,
 * followed by the bytes encodeInt gives for the match value. decode splits off that first byte and
 * passes the rest to decodeInt, so encode and decode must keep this layout in step.
 * getStringRepresentation builds a localized label from resources, and ui_createEditor supplies
 * the matching editor.
 */
package com.solbenia.sdk.module.core;

import android.content.res.Resources;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.PercentFilter;
import com.solbenia.sdk.module.core.editor.VT_PercentFilter_Editor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VT_PercentFilter extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return PercentFilter.class;
	}

	@Override
	public byte[] encode(Object value) {
		PercentFilter percentFilter = (PercentFilter)value;
			
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Only the low 8 bits of the type are written, so the type must fit in one byte; decode
		// reads it back as 0 to 255.
		baos.write(percentFilter.getType() & 0xFF);
		try {
			// The try only exists because OutputStream.write(byte[]) declares the checked
			// IOException.
			baos.write(encodeInt(percentFilter.getMatch()));
		}
		catch (IOException e) { }
		return baos.toByteArray();
	}

	@Override
	public Object decode(byte[] encodedValue) throws Exception {
		// Only empty input is rejected; a one-byte input passes and hands decodeInt an empty
		// array.
		if (encodedValue.length == 0) throw new Exception("Invalid PERCENT-FILTER binary value");
		// Masking keeps the byte unsigned, so 0xFF reads back as 255 rather than -1.
		int type = encodedValue[0] & 0xFF;
		byte[] match = new byte[encodedValue.length - 1];
		System.arraycopy(encodedValue, 1, match, 0, match.length);
		return new PercentFilter(type, decodeInt(match));
	}

	@Override
	public String getStringRepresentation(Object value) {
		PercentFilter percentFilter = (PercentFilter)value;
		Resources resources = getContext().getResources();
		StringBuilder sb = new StringBuilder();
		// A type that matches no case adds no label, so the text starts with the space from the
		// next line, e.g. " 50%".
		switch (percentFilter.getType()) {
		case PercentFilter.LESS:
			sb.append(resources.getString(ResourceIds.mod_core_percentfilter_less)); break;
		case PercentFilter.EQUAL:
			sb.append(resources.getString(ResourceIds.mod_core_percentfilter_equal)); break;
		case PercentFilter.GREATER:
			sb.append(resources.getString(ResourceIds.mod_core_percentfilter_greater)); break;
		}
		// For example, GREATER with match 50 gives the greater label, then " 50%".
		sb.append(" " + percentFilter.getMatch()).append('%');
		return sb.toString();
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_PercentFilter_Editor();
	}

}
