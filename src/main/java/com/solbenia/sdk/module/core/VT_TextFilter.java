/*
 * Converts TextFilter values to and from bytes. The layout is one byte for the match type, one
 * byte for the case flag (1 or 0), then the bytes encodeString gives for the match text. decode
 * reads the same two fixed offsets before passing the tail to decodeString, so the two methods
 * must change together. getStringRepresentation turns the type into a localized label followed by
 * the match text.
 */
package com.solbenia.sdk.module.core;

import android.content.res.Resources;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.TextFilter;
import com.solbenia.sdk.module.core.editor.VT_TextFilter_Editor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VT_TextFilter extends ValueCodec {
	
	@Override
	public Class<?> getValueClass() {
		return TextFilter.class;
	}

	@Override
	public byte[] encode(Object value) {
		TextFilter textFilter = (TextFilter)value;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(textFilter.getType() & 0xFF);
		// The flag is stored as 1 or 0; on decode, only 1 counts as true.
		baos.write((textFilter.isCaseSensitive() ? 1 : 0) & 0xFF);
		try {
			baos.write(encodeString(textFilter.getMatch()));
		}
		catch (IOException e) { }
		return baos.toByteArray();
	}

	@Override
	public Object decode(byte[] encodedValue) throws Exception {
		// Both header bytes are required. An input of exactly two bytes gives decodeString an
		// empty array.
		if (encodedValue.length < 2) throw new Exception("Invalid TEXT-FILTER binary value");
		int type = encodedValue[0] & 0xFF;
		// Any flag byte other than 1, e.g. 2, decodes as case-insensitive.
		boolean caseSensitive = (encodedValue[1] & 0xFF) == 1;
		byte[] match = new byte[encodedValue.length - 2];
		System.arraycopy(encodedValue, 2, match, 0, match.length);
		return new TextFilter(type, decodeString(match), caseSensitive);
	}
	
	@Override
	public String getStringRepresentation(Object value) {
		TextFilter textFilter = (TextFilter)value;
		Resources resources = getContext().getResources();
		StringBuilder sb = new StringBuilder();
		// The label does not show case sensitivity. An unknown type adds no label, leaving just a
		// space and the match text.
		switch (textFilter.getType()) {
		case TextFilter.EQUALS:
			sb.append(resources.getString(ResourceIds.mod_core_textfilter_equals)); break;
		case TextFilter.CONTAINS:
			sb.append(resources.getString(ResourceIds.mod_core_textfilter_contains)); break;
		case TextFilter.STARTS_WITH:
			sb.append(resources.getString(ResourceIds.mod_core_textfilter_starts_with)); break;
		case TextFilter.ENDS_WITH:
			sb.append(resources.getString(ResourceIds.mod_core_textfilter_ends_with)); break;
		}
		// For example, CONTAINS with match "abc" gives the contains label, then " abc".
		sb.append(" " + textFilter.getMatch());
		return sb.toString();
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_TextFilter_Editor();
	}

	@Override
	public boolean canExportValue(Object value) {
		return false;
	}
	
}
