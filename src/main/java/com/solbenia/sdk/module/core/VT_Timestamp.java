/*
 * Handles a point in time held as a Long count of epoch milliseconds. The value is encoded with
 * encodeLong, and decode accepts only exactly eight bytes. For display it is formatted by
 * SimpleDateFormat with a pattern read from the string resources.
 */
package com.solbenia.sdk.module.core;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_Timestamp_Editor;

import java.text.SimpleDateFormat;
import java.util.Date;

class VT_Timestamp extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Long.class;
	}

	@Override
	public byte[] encode(Object value) {
		return encodeLong((Long)value);
	}

	@Override
	public Object decode(byte[] value) throws Exception {
		// Exactly 8 bytes are required; anything else fails before decodeLong runs.
		if (value.length != 8) throw new Exception("Invalid TIMESTAMP binary value");
		return new Long(decodeLong(value));
	}

	@Override
	public String getStringRepresentation(Object value) {
		// The pattern is read and the formatter built on each call. SimpleDateFormat uses the
		// default locale and time zone, so the output follows the device settings.
		String pattern = this.getContext().getResources().getString(ResourceIds.mod_core_timestamp_pattern);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date((Long)value));
	}
	
	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Timestamp_Editor();
	}

}
