package com.solbenia.sdk.module.core;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_Date_Editor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Value Type: Core<br/>
 * DATE:<br/>
 * Represents a date value: day, month and year are encoded as the number
 * of days between the January 1st 1970 and the date, as positive value for
 * dates after 1970 and negative values for dates before 1970<br/>
 * 
 * Encoded value:<br/>
 * 4 bytes storing the number of days as int.<br/>
 * <br/>
 * Java object: Integer<br/>
 */
class VT_Date extends ValueCodec {

	private static final long DAY_DURATION_IN_MILLIS = 24 * 60 * 60 * 1000;
	
	@Override
	public Class<?> getValueClass() {
		return Integer.class;
	}
	
	@Override
	public byte[] encode(Object value) {
		return encodeInt(((Integer)value).intValue());
	}

	@Override
	public Object decode(byte[] encoded_value) throws Exception {
		// Exactly 4 bytes; unlike DURATION, shorter input is rejected.
		if(encoded_value.length != 4) {
			throw new Exception("Invalid DATE binary value");
		}
		
		return new Integer(decodeInt(encoded_value));
	}

	@Override
	public String getStringRepresentation(Object value) {
		int i = ((Integer)value).intValue();
		// The long constant widens the product, so large day counts don't overflow int: 25,000
		// days is 2,160,000,000,000 ms.
		long millis = i * DAY_DURATION_IN_MILLIS;

		// GMT keeps day 0 at 1 January 1970 on every device; negative counts land before 1970.
		Calendar gc = GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT"));
		gc.setTimeInMillis(millis);
		
		String pattern = getContext().getResources().getString(ResourceIds.mod_core_date_pattern);
		DateFormat df = new SimpleDateFormat(pattern);
		df.setTimeZone(gc.getTimeZone());
		return df.format(gc.getTime());
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Date_Editor();
	}
}
