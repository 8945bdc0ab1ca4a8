/*
 * Codec that converts BrightnessSettings to bytes and display text for the engine and supplies its
 * editor. The first byte holds the type, and manual values add a second byte with the level, so
 * automatic encodes as one byte.
 */
package com.solbenia.sdk.module.screen;

import com.solbenia.sdk.SpinnerValuesResources;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.screen.editor.VT_BrightnessSettings_Editor;

import java.io.ByteArrayOutputStream;

class VT_BrightnessSettings extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return BrightnessSettings.class;
	}

	@Override
	public Object decode(byte[] data) throws Exception {
		if (data.length == 0) {
			throw new Exception("Invalid BRIGHTNESS-SETTINGS value");
		} else {
			// Decoding looks only at the length, not the type byte. One byte means automatic, and
			// two or more take the level from the second byte; for example, {0, 60} gives manual
			// 60.
			if (data.length == 1) {
				return BrightnessSettings.createAutomatic();
			} else {
				return BrightnessSettings.createManual(data[1]);
			}
		}
	}

	@Override
	public byte[] encode(Object value) {
		BrightnessSettings val = (BrightnessSettings) value;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		buf.write(val.getType() & 0xFF);
		if (val.getType() == BrightnessSettings.MANUALBRIGHTNESS)
			try {
				// The level is masked to its low byte, so only values from 0 to 255 survive
				// unchanged.
				buf.write(val.getLevel() & 0xFF);
			} catch (Exception e) {
			}
		return buf.toByteArray();
	}

	@Override
	public String getStringRepresentation(Object value) {
		BrightnessSettings val = (BrightnessSettings) value;
		// Automatic shows the first label of the editor spinner's string array. Manual shows the
		// level as a percentage, such as "60%".
		if (val.getType() == BrightnessSettings.DEFAULTBRIGHTNESS)
			return (getContext().getResources().getStringArray(SpinnerValuesResources.mod_screen_vt_brightness_editor_spinner_values)[0]);
		else
			return (val.getLevel() + "%");
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	/* UI */

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_BrightnessSettings_Editor();
	}

}
