/*
 * Stores a temperature filter (comparison type, match value, unit) as a compact byte array and
 * formats it as readable text for the engine's property system. encode and decode share a fixed
 * layout: one byte for the type, one byte for the unit, then the match integer as written by
 * encodeInt. Editing is handed off to VT_TemperatureFilter_Editor.
 */
package com.solbenia.module.weather;

import android.content.Context;
import android.content.res.Resources;

import com.solbenia.R;
import com.solbenia.engine.PropertyEditor;
import com.solbenia.engine.PropertyType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VT_TemperatureFilter extends PropertyType {
	
	@Override
	public Class<?> getValueClass() {
		return TemperatureFilter.class;
	}
	
	@Override
	public byte[] encode(Object value) {
		TemperatureFilter f=(TemperatureFilter) value;
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		// Only the low eight bits of type and unit are stored, so they round-trip only for values
		// 0 to 255.
		baos.write(f.getType() & 0xFF);
		baos.write(f.getUnit() & 0xFF);
		try {
			baos.write(encodeInt(f.getMatch().intValue()));
		} catch (IOException e) {
		
		}
		return baos.toByteArray();
	}
	
	@Override
	public Object decode(byte[] buffer) throws Exception {
		if(buffer.length==0)
			throw new Exception("Invalid TEMPERATURE-FILTER binary value");
		int type=buffer[0] & 0xFF;
		int unit=buffer[1] & 0xFF;
		// Every byte after the two header bytes is passed to decodeInt as the match value.
		byte[] match=new byte[buffer.length-2];
		System.arraycopy(buffer, 2, match, 0, match.length);
		return new TemperatureFilter(type, decodeInt(match), unit);
	}
	
	@Override
	public String getStringRepresentation(Object value) {
		return getStringRepresentation(value, getContext());
	}
	
	public static String getStringRepresentation(Object value, Context context) {
		StringBuilder sb=new StringBuilder();
		TemperatureFilter w=(TemperatureFilter) value;
		Resources res=context.getResources();
		// A type other than GREATER or LESS adds no label, leaving only the number and unit.
		switch(w.getType()){
		case TemperatureFilter.GREATER:
			sb.append(res.getString(R.string.mod_core_percentfilter_greater));
			break;
		case TemperatureFilter.LESS:
			sb.append(res.getString(R.string.mod_core_percentfilter_less));
			break;
		}
		sb.append(" "+w.getMatch());
		// Unit 0 means Celsius and any other unit Fahrenheit, so GREATER, 20 and unit 0 gives the
		// greater label, then " 20°C".
		if(w.getUnit()==0)
			sb.append("\u00b0C");
		else
			sb.append("\u00b0F");
		return sb.toString();
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}
	
	@Override
	public PropertyEditor ui_createEditor() {
		return new VT_TemperatureFilter_Editor();
	}

	

}
