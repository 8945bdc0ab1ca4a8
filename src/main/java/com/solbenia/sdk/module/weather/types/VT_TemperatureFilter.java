/*
 * Converts TemperatureFilter values to and from bytes, renders them as text from string resources,
 * and supplies their editor. The byte form is the type, then the unit, each in one byte, followed
 * by the encoded level. decode reads these back in the same order.
 */
package com.solbenia.sdk.module.weather.types;

import android.content.Context;
import android.content.res.Resources;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.weather.editors.VT_TemperatureFilter_Editor;
import com.solbenia.sdk.module.weather.model.TemperatureFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class VT_TemperatureFilter extends ValueCodec {

	
	@Override
	public Class<?> getValueClass() {
		return TemperatureFilter.class;
	}

	@Override
	public byte[] encode(Object val) {
		TemperatureFilter prefilter = (TemperatureFilter) val;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		// Only the low 8 bits of the type and the unit are kept, which is enough for the 0 and 1
		// constants.
		baos.write(prefilter.getType() & 0xFF);
		baos.write(prefilter.getUnit() & 0xFF);
		
		try {
			baos.write(encodeInt(prefilter.getMatch()));
		} catch (IOException e) {
		}
		
		return baos.toByteArray();
	}

	@Override
	public Object decode(byte[] val) throws Exception {
		if(val.length==0)
			throw new Exception("Invalid TEMPERATURE-FILTER binary value");
		
		int type = val[0] & 0xFF;
		int unit = val[1] & 0xFF;
		// Everything after the first two bytes is the level: for example, [1, 1, ...] gives a
		// GREATER, CELSIUS filter whose level is decodeInt of the remaining bytes.
		byte[] valBytes = new byte[val.length-2];
		System.arraycopy(val, 2, valBytes, 0, valBytes.length);
		
		return new TemperatureFilter(type,decodeInt(valBytes),unit);
	}

	@Override
	public String getStringRepresentation(Object val) {
		return getStringRepresentation(val, getContext());
	}

	public static String getStringRepresentation(Object val, Context context) {
		TemperatureFilter filter = (TemperatureFilter)val;
		Resources res = context.getResources();
		StringBuilder sb = new StringBuilder();
		
		
		// A type other than LESS or GREATER adds no label, so the text then starts with a space.
		switch(filter.getType()) {
			case TemperatureFilter.LESS:
				sb.append(res.getString(ResourceIds.mod_core_percentfilter_less));
				break;
			case TemperatureFilter.GREATER:
				sb.append(res.getString(ResourceIds.mod_core_percentfilter_greater));
				break;
		}
		// A null level appears as the text "null".
		sb.append(" "+filter.getMatch());
		if(filter.getUnit() == TemperatureFilter.FAHRENHEIT) {
			sb.append("\u2103"); 
		}
		else {
			sb.append("\u2109");
		}
		return sb.toString();
	}

	@Override
	public boolean canExportValue(Object val) {
		return true;
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_TemperatureFilter_Editor();
	}

}
