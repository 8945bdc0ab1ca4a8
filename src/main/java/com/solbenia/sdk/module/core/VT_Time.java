/*
 * Handles a time of day held as an Integer count of milliseconds. The value is encoded with
 * encodeInt, and decode accepts only exactly four bytes. For display it is split into hours and
 * minutes, each padded to two digits, and joined with a dot.
 */
package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_Time_Editor;

public class VT_Time extends ValueCodec {
	
	/** One hour in milliseconds */
    public static final int HOUR_DURATION_IN_MILLIS = 60 * 60 * 1000;
    /** One minute in milliseconds */
	public static final int MINUTE_DURATION_IN_MILLIS = 60 * 1000;

	@Override
	public Class<?> getValueClass() {
		return Integer.class;
	}

	@Override
	public byte[] encode(Object value) {
		return encodeInt((Integer)value);
	}

	@Override
	public Object decode(byte[] value) throws Exception {
		// Any length other than 4 is rejected, so input of the wrong width never reaches
		// decodeInt.
		if (value.length != 4) throw new Exception("Invalid TIME binary value");
		return new Integer(decodeInt(value));
	}

	@Override
	public String getStringRepresentation(Object value) {
		Integer millis = (Integer)value;
		// Worked example: 45,000,000 ms gives 12 hours (43,200,000 ms). The 1,800,000 ms left over
		// gives 30 minutes, so the text is "12.30". Seconds and milliseconds are dropped.
		int hours = millis / HOUR_DURATION_IN_MILLIS;
		int minutes = (millis % HOUR_DURATION_IN_MILLIS) / MINUTE_DURATION_IN_MILLIS;
		return getTimeNumber(hours) + "." + getTimeNumber(minutes);
	}
	
	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Time_Editor();
	}
	
	/**
	 * Values under 10 get a leading zero, e.g. 7 becomes "07". Larger values are kept in full.
	 */
	private String getTimeNumber(final int time) {
		return (time < 10) ? "0" + time : "" + time;
	}

}
