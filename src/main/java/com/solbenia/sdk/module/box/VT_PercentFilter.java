/*
 * Stores a PercentFilter as one type byte followed by the match number in the base class's int
 * encoding, and decode rebuilds the filter from that layout. The display text is a localized
 * comparison word followed by the number and a percent sign. Values are exportable and are edited
 * with VT_PercentFilter_Editor.
 */
package com.solbenia.sdk.module.box;

import android.content.res.Resources;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.PercentFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Percent Matcher Filter value type.
 */
class VT_PercentFilter extends ValueCodec {

	/*
	 * SOLBENIA INTERFACE METHODS
	 * ========================================================================
	 */

	@Override
	public Class<?> getValueClass() {
		return PercentFilter.class;
	}

	@Override
	public byte[] encode(Object value) {
		PercentFilter percent = (PercentFilter) value;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Only the low 8 bits of the type are written, so a round trip keeps types 0 to 255
		// unchanged.
		bytes.write(percent.getType() & 0xFF);

		try {
			// OutputStream.write(byte[]) declares IOException, which is why this needs the try.
			bytes.write(encodeInt(percent.getMatch()));
		} catch (IOException ioe) {
			// This will never happen since writing on a ByteArrayOutputStream
		}
		return bytes.toByteArray();
	}

	@Override
	public Object decode(byte[] binaryData) throws Exception {
		// Only the type byte is required; whatever follows it, possibly nothing, is handed to
		// decodeInt.
		if (binaryData.length == 0) {
			throw new Exception("Invalid PERCENT-FILTER binary value");
		}
		int type = binaryData[0] & 0xFF;
		// Drops the type byte: a 5-byte input leaves 4 bytes for decodeInt.
		byte[] temp = new byte[binaryData.length - 1];
		System.arraycopy(binaryData, 1, temp, 0, temp.length);
		return new PercentFilter(type, decodeInt(temp));
	}

	@Override
	public String getStringRepresentation(Object value) {
		PercentFilter percent = (PercentFilter) value;
		StringBuilder ret = new StringBuilder();
		final Resources res = getContext().getResources();
		// Any other type shows only the number, e.g. " 80%".
		switch (percent.getType()) {
		case PercentFilter.GREATER:
			ret.append(res.getString(ResourceIds.mod_core_percentfilter_greater));
			break;
		case PercentFilter.EQUAL:
			ret.append(res.getString(ResourceIds.mod_core_percentfilter_equal));
			break;
		case PercentFilter.LESS:
			ret.append(res.getString(ResourceIds.mod_core_percentfilter_less));
			break;
		default:
			break;
		}
		// Example: GREATER with match 80 yields the greater string followed by " 80%".
		ret.append(" " + percent.getMatch());
		ret.append('%');

		return ret.toString();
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
