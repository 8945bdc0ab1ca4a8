package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.ObjectArrayCodec;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.core.editor.VT_DayOfWeekArray_Editor;

/**
 * Value Type: Core<br/>
 * DAY-OF-WEEK-ARRAY:<br/>
 * Represents an array of weekdays as an array of decimal numbers where 0 is
 * SUNDAY and 6 is SATURDAY<br/>
 * 
 * Encoded value:<br/>
 * Each item is encoded according to DAY-OF-WEEK value type (i.e. as an unsigned
 * char)<br/>
 */
class VT_DayOfWeekArray extends ObjectArrayCodec {

	@Override
	protected Object decodeItem(byte[] encoded_value) throws Exception {
		// Each item must be exactly one byte, since decodeDayOfWeek throws otherwise.
		return VT_DayOfWeek.decodeDayOfWeek(encoded_value);
	}

	@Override
	protected byte[] encodeItem(Object item) {
		return VT_DayOfWeek.encodeDayOfWeek((Integer)item);
	}

	@Override
	protected String getItemStringRepresentation(Object item) {
		// Items outside 0..6 format as null.
		return VT_DayOfWeek.formatDayOfWeek((Integer)item, getContext());
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_DayOfWeekArray_Editor();
	}
}
