/*
 * Converts a Calendar value to bytes and back so the engine can store it as a value. encode writes
 * the id, name, fore colour, back colour and timezone, each as a 4-byte length followed by the
 * string bytes. It then writes the selected and writeable flags as one byte each. decode must read
 * the fields in exactly that order.
 */
package com.solbenia.sdk.module.calendar;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.calendar.editor.VT_Calendar_Editor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VT_Calendar extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Calendar.class;
	}

	@Override
	public byte[] encode(Object value) {
		Calendar cal = (Calendar)value;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			// The prefix counts UTF-8 bytes, not characters, because decode allocates exactly that
			// many bytes; an id "é1" gets length 3.
			baos.write(encodeInt(cal.getId().getBytes("UTF-8").length));
			baos.write(encodeString(cal.getId()));
			
			baos.write(encodeInt(cal.getName().getBytes("UTF-8").length));
			baos.write(encodeString(cal.getName()));
			
			baos.write(encodeInt(cal.getForeColor().getBytes("UTF-8").length));
			baos.write(encodeString(cal.getForeColor()));
			
			baos.write(encodeInt(cal.getBackColor().getBytes("UTF-8").length));
			baos.write(encodeString(cal.getBackColor()));
			
			baos.write(encodeInt(cal.getTimezone().getBytes("UTF-8").length));
			baos.write(encodeString(cal.getTimezone()));

			baos.write(encodeBoolean(cal.isSelected()));
			baos.write(encodeBoolean(cal.isWriteable()));
		} catch (IOException e) {
			// This should not happen!
		}

		return baos.toByteArray();
	}

	@Override
	public Object decode(byte[] bytes) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		
		// One 4-byte buffer is reused for every length prefix, and each prefix sizes the array for
		// the string that follows it.
		byte[] size = new byte[4];
		bais.read(size, 0, 4);
		byte[] id = new byte[decodeInt(size)];
		bais.read(id, 0, id.length);
		
		bais.read(size, 0, 4);
		byte[] name = new byte[decodeInt(size)];
		bais.read(name, 0, name.length);
		
		bais.read(size, 0, 4);
		byte[] forecolor = new byte[decodeInt(size)];
		bais.read(forecolor, 0, forecolor.length);
		
		bais.read(size, 0, 4);
		byte[] backcolor = new byte[decodeInt(size)];
		bais.read(backcolor, 0, backcolor.length);
		
		bais.read(size, 0, 4);
		byte[] timezone = new byte[decodeInt(size)];
		bais.read(timezone, 0, timezone.length);
		
		byte[] selected = new byte[1];
		// Each flag takes a single byte, in the same order encode wrote them.
		bais.read(selected, 0, 1);
		
		byte[] writeable = new byte[1];
		bais.read(writeable, 0, 1);
		
		String strId = decodeString(id);
		String strName = decodeString(name);
		String strForeColor = decodeString(forecolor);
		String strBackColor = decodeString(backcolor);
		String strTimezone = decodeString(timezone);
		boolean bSelected = decodeBoolean(selected);
		boolean bWriteable = decodeBoolean(writeable);
		
		// Only id and name go through the constructor; colours, timezone and flags are set
		// afterwards.
		Calendar cal = new Calendar(strId, strName);
		cal.setForeColor(strForeColor);
		cal.setBackColor(strBackColor);
		cal.setTimezone(strTimezone);
		cal.setSelected(bSelected);
		cal.setWriteable(bWriteable);
		
		return cal;
	}

	@Override
	public String getStringRepresentation(Object value) {
		// The user sees only the calendar's name.
		return ((Calendar)value).getName();
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Calendar_Editor(false);
	}
	
}
