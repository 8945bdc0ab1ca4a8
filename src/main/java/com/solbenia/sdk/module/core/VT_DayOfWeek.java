/*
 * Codes the DAY-OF-WEEK value type, 0 for Sunday through 6 for Saturday, as one byte and formats
 * it as a localized weekday. The work lives in static helpers, so VT_DayOfWeekArray applies the
 * same encoding, decoding and formatting to each array item.
 */
package com.solbenia.sdk.module.core;

import android.content.Context;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_DayOfWeek_Editor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Value Type: Core<br/>
 * DAY-OF-WEEK:<br/>
 * Represents a day of the week as a decimal number where 0 is SUNDAY and 6 is
 * SATURDAY<br/>
 * 
 * Encoded value:<br/>
 * 1 byte unsigned char<br/>
 * <br/>
 * Java object: Integer<br/>
 */
public class VT_DayOfWeek extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Integer.class;
	}
	
	@Override
	public byte[] encode(Object value) {
		return encodeDayOfWeek((Integer)value);
	}

	@Override
	public Object decode(byte[] encoded_value) throws Exception {
		return VT_DayOfWeek.decodeDayOfWeek(encoded_value);
	}

	@Override
	public String getStringRepresentation(Object value) {
		return VT_DayOfWeek.formatDayOfWeek((Integer)value, getContext());
	}

	static byte[] encodeDayOfWeek(Integer value) {
		byte b[] = new byte[1];
		// The cast keeps only the low 8 bits, so 0 to 6 round-trip, but 300 would be stored as 44.
		b[0] = (byte)(value.intValue());
		return b;
	}

	public static Integer decodeDayOfWeek(byte[] encoded_value) throws Exception {
		if(encoded_value.length != 1) {
			throw new Exception("Invalid DAY-OF-WEEK binary value");
		}

		// Masking reads the byte as unsigned, giving 0 to 255; nothing here limits the result to 0
		// to 6.
		int day = encoded_value[0] & 0xff;
		return new Integer(day);
	}

	public static String formatDayOfWeek(Integer value, Context ctx) {
		Calendar cal = GregorianCalendar.getInstance();
		// Maps the 0-based code onto Calendar constants, which count Sunday as 1; any code outside
		// 0 to 6 returns null.
		switch(value.intValue()) {
		case 0:
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			break;
		case 1:
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			break;
		case 2:
			cal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
			break;
		case 3:
			cal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
			break;
		case 4:
			cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
			break;
		case 5:
			cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
			break;
		case 6:
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			break;
		default:
			return null;
		}

		String pattern = ctx.getResources().getString(ResourceIds.mod_core_dayofweek_pattern);
		DateFormat df = new SimpleDateFormat(pattern);
		// Only the weekday field of the current date is changed, and the resource pattern decides
		// how that date is printed.
		return df.format(cal.getTime());
	}
	
	
	@Override
	public boolean canExportValue(Object value) {
		return true;
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_DayOfWeek_Editor();
	}	
}
