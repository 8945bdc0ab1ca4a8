/*
 * Stores a PercentFilter as bytes and shows it as the localized comparison word followed by the
 * match percent and "%". The binary form is one byte for the filter type, then the encodeInt bytes
 * of the match percent, and decode reads that same layout back, so encode and decode must change
 * together.
 */
package com.solbenia.sdk.module.gdrive;

import android.content.res.Resources;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.PercentFilter;
import com.solbenia.sdk.module.gdrive.editor.VT_PercentFilter_Editor;
import com.solbenia.sdk.ResourceIds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VT_PercentFilter extends ValueCodec {

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public Class<?> getValueClass() {
		return PercentFilter.class;
	}

	@Override
	public Object decode(byte[] value) throws Exception {
		// An empty array has no type byte, so it is rejected instead of being read.
		if (value.length == 0)
			throw new Exception("Invalid PERCENT-FILTER binary value");
		// The mask reads the type byte as 0 to 255, so a stored 0xFF gives 255, not -1.
		int type = value[0] & 0xFF;
		byte[] subValue = new byte[value.length - 1];
		System.arraycopy(value, 1, subValue, 0, subValue.length);
		int percent = decodeInt(subValue); 
		return new PercentFilter(type, percent);
	}

	@Override
	public byte[] encode(Object value) {
		PercentFilter filter = (PercentFilter) value;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// First byte contains filter type
		out.write(filter.getType() & 0xFF);
		// Other bytes contains match percent
		try {
			out.write(encodeInt(filter.getMatch()));
		} catch (IOException e) {
			// should not happen
		}
		return out.toByteArray();
	}

	@Override
	public String getStringRepresentation(Object value) {
		PercentFilter filter = (PercentFilter) value;
		Resources res = getContext().getResources();
		StringBuilder sb = new StringBuilder();
		// A type that matches no case adds no word, which leaves only the leading space, e.g. "
		// 50%".
		switch (filter.getType()) {
			case PercentFilter.LESS:
				sb.append(res.getString(ResourceIds.mod_core_percentfilter_less));
				break;
			case PercentFilter.EQUAL:
				sb.append(res.getString(ResourceIds.mod_core_percentfilter_equal));
				break;
			case PercentFilter.GREATER:
				sb.append(res.getString(ResourceIds.mod_core_percentfilter_greater));
				break;
		}
		sb.append(" " + filter.getMatch());
		sb.append('%');
		return sb.toString();
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_PercentFilter_Editor();
	}

}
