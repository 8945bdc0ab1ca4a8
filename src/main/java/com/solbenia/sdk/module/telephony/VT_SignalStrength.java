/*
 * Converts a signal-strength level between a one-byte encoded form and a five-value enum, and
 * turns a level into display text. decode checks the array length, then maps codes 0 to 4 onto the
 * levels. encode maps each level back to its code, so decoding an encoded level gives the same
 * level. getStringRepresentation picks one string resource per level, and ui_createEditor supplies
 * the editor used to choose a level.
 */
package com.solbenia.sdk.module.telephony;

import android.content.res.Resources;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.telephony.editor.VT_SignalStrength_Editor;

public class VT_SignalStrength extends ValueCodec {

	/**
	 * Each constant's code equals its position here, but both switches below map codes explicitly,
	 * so reordering this list would not change the encoded form.
	 */
	public enum Value {
		NO_SIGNAL, VERY_POOR, POOR, GOOD, VERY_GOOD
	}
	
	@Override
	public Class<?> getValueClass() {
		return Value.class;
	}

	@Override
	public Object decode(byte[] bundle) throws Exception {
		// Only a one-element array passes, so bundle[0] exists in the switch below.
		if(bundle.length != 1)
			throw new Exception("Invalid SIGNAL-STRENGTH value");
		
		Value value = null;
		
		// Masking reads the byte as unsigned 0 to 255, so a byte of -1 becomes 255 and falls
		// through to the default case.
		switch(bundle[0] & 0xFF) {
		case 0:
			value = Value.NO_SIGNAL;
			break;
		case 1:
			value = Value.VERY_POOR;
			break;
		case 2:
			value = Value.POOR;
			break;
		case 3:
			value = Value.GOOD;
			break;
		case 4:
			value = Value.VERY_GOOD;
			break;
		default:
			throw new Exception("Invalid SIGNAL-STRENGTH value");
		}
		
		return value;
	}
	
	@Override
	public byte[] encode(Object bean) {
		byte[] bundle = null;
		
		Value value = (Value)bean;
		
		// Each level yields a new one-byte array; for example GOOD gives {3}, which decode turns
		// back into GOOD.
		switch(value) {
		case NO_SIGNAL:
			bundle = new byte[] { (byte)0 };
			break;
		case VERY_POOR:
			bundle = new byte[] { (byte)1 };
			break;
		case POOR:
			bundle = new byte[] { (byte)2 };
			break;
		case GOOD:
			bundle = new byte[] { (byte)3 };
			break;
		case VERY_GOOD:
			bundle = new byte[] { (byte)4 };
			break;
		}
		
		return bundle;
	}

	@Override
	public String getStringRepresentation(Object bean) {
		// Text comes from the context's resources, so it follows the device locale.
		Resources resources = getContext().getResources();
		
		String string = null;
		Value value = (Value)bean;
		
		switch(value) {
		case NO_SIGNAL:
			string = resources.getString(ResourceIds.mod_telephony_signalstrength_no_signal);
			break;
		case VERY_POOR:
			string = resources.getString(ResourceIds.mod_telephony_signalstrength_very_poor);
			break;
		case POOR:
			string = resources.getString(ResourceIds.mod_telephony_signalstrength_poor);
			break;
		case GOOD:
			string = resources.getString(ResourceIds.mod_telephony_signalstrength_good);
			break;
		case VERY_GOOD:
			string = resources.getString(ResourceIds.mod_telephony_signalstrength_very_good);
			break;
		}
		
		return string;
	}
	
	@Override
	public boolean canExportValue(Object bean) {
		return true;
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_SignalStrength_Editor();
	}

}
