/*
 * Property type for signal-strength values. decode turns a one-byte array into a
 * VT_SignalStrength$Value, and encode turns a value back into a byte, both using codes 0 to 4 in
 * enum order. getStringRepresentation gives each level a localized label, and editing uses
 * SignalStrengthEditor.
 */
package com.solbenia.module.telephony;

import android.content.res.Resources;

import com.solbenia.R;
import com.solbenia.engine.ParameterEditor;
import com.solbenia.engine.PropertyType;

final class VT_SignalStrength extends PropertyType
{

	@Override
	public final Class<?> getValueClass()
	{
		return VT_SignalStrength$Value.class;
	}

	@Override
	public final Object decode(byte[] data) throws Exception
	{
		VT_SignalStrength$Value value;
		// Only a single byte is accepted, so an empty or longer array throws.
		if (data.length != 1)
			throw new Exception("Invalid SIGNAL-STRENGTH value");
		// Masking with 0xFF reads the byte as unsigned, so a stored -1 becomes 255 and falls into
		// default instead of matching a case.
		switch (data[0] & 0xFF)
		{
			case 0:
				value = VT_SignalStrength$Value.NO_SIGNAL;
				break;
			case 1:
				value = VT_SignalStrength$Value.VERY_POOR;
				break;
			case 2:
				value = VT_SignalStrength$Value.POOR;
				break;
			case 3:
				value = VT_SignalStrength$Value.GOOD;
				break;
			case 4:
				value = VT_SignalStrength$Value.VERY_GOOD;
				break;
			default:
				throw new Exception("Invalid SIGNAL-STRENGTH value");
		}
		return value;
	}

	@Override
	public final byte[] encode(Object value)
	{
		// Each of the five constants has a case, so null is returned only if no case matches; a
		// null value throws NullPointerException at the switch.
		byte[] data = null;
		switch ((VT_SignalStrength$Value) value)
		{
			case NO_SIGNAL:
				data = new byte[]
				{ 0 };
				break;
			case VERY_POOR:
				data = new byte[]
				{ 1 };
				break;
			case POOR:
				data = new byte[]
				{ 2 };
				break;
			case GOOD:
				data = new byte[]
				{ 3 };
				break;
			case VERY_GOOD:
				data = new byte[]
				{ 4 };
				break;
		}
		return data;
	}

	@Override
	public final String getStringRepresentation(Object value)
	{
		// The string is looked up through getContext(), so the context must be set before this is
		// called.
		Resources res = getContext().getResources();
		String strValue = null;
		switch ((VT_SignalStrength$Value) value)
		{
			case NO_SIGNAL:
				strValue = res
						.getString(R.string.mod_telephony_signalstrength_no_signal);
				break;
			case VERY_POOR:
				strValue = res
						.getString(R.string.mod_telephony_signalstrength_very_poor);
				break;
			case POOR:
				strValue = res
						.getString(R.string.mod_telephony_signalstrength_poor);
				break;
			case GOOD:
				strValue = res
						.getString(R.string.mod_telephony_signalstrength_good);
				break;
			case VERY_GOOD:
				strValue = res
						.getString(R.string.mod_telephony_signalstrength_very_good);
				break;
		}
		return strValue;
	}

	@Override
	public final boolean canExportValue(Object value)
	{
		// Every level can be exported.
		return true;
	}

	@Override
	public final ParameterEditor ui_createEditor()
	{
		return new SignalStrengthEditor();
	}
}
