/*
 * Value codec that turns a SmartThingsDevice into bytes and back, shows it in the UI by its label
 * through VT_Device_Editor, and never offers it for export. encode writes id, label, name and type
 * in that order, each as a length prefix followed by the string bytes. decode reads each prefix as
 * 4 bytes and then that many bytes, in the same field order, so the two methods must change
 * together.
 */
package com.solbenia.sdk.module.st.types;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.st.editors.VT_Device_Editor;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class VT_Device extends ValueCodec{

	@Override
	public Class<?> getValueClass() {
		return SmartThingsDevice.class;
	}

	@Override
	public byte[] encode(Object value) {
		SmartThingsDevice deviceValue = (SmartThingsDevice) value;		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			// The prefix counts UTF-8 bytes, not characters: a label "Küche" gives 6, since ü
			// takes two bytes. decode reads exactly that many bytes, so encodeString must yield
			// those same bytes or every later field is misread. A null field throws
			// NullPointerException from getBytes, which the catch below does not handle.
			buffer.write(encodeInt(deviceValue.getId().getBytes("UTF-8").length));
			buffer.write(encodeString(deviceValue.getId()));
			buffer.write(encodeInt(deviceValue.getLabel().getBytes("UTF-8").length));
			buffer.write(encodeString(deviceValue.getLabel()));
			buffer.write(encodeInt(deviceValue.getName().getBytes("UTF-8").length));
			buffer.write(encodeString(deviceValue.getName()));
			buffer.write(encodeInt(deviceValue.getType().getBytes("UTF-8").length));
			buffer.write(encodeString(deviceValue.getType()));	
		} catch (IOException e) {
			// On a write error the message is logged and whatever was written so far is still
			// returned.
			SolbeniaLog.error("SmartThings", e.getMessage(), e);
		}
		
		return buffer.toByteArray();
	}

	@Override
	public Object decode(byte[] buffer) throws Exception {
		// Only an empty buffer is rejected here; a short one is read as far as it goes.
		if (buffer.length == 0)
			throw new Exception("Invalid Smart Things Device Value");
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		// One scratch array is reused for all four length prefixes.
		byte[] buffer_decode_int = new byte[4];
		
		inputStream.read(buffer_decode_int, 0, 4);
		int id_size = decodeInt(buffer_decode_int);
		byte[] buffer_id = new byte[id_size];
		inputStream.read(buffer_id,0,id_size);
		
		inputStream.read(buffer_decode_int, 0, 4);
		int label_size = decodeInt(buffer_decode_int);
		byte[] buffer_label = new byte[label_size];
		inputStream.read(buffer_label,0,label_size);
		
		inputStream.read(buffer_decode_int, 0, 4);
		int name_size = decodeInt(buffer_decode_int);
		byte[] buffer_name = new byte[name_size];
		inputStream.read(buffer_name,0,name_size);
		
		inputStream.read(buffer_decode_int, 0, 4);
		int type_size = decodeInt(buffer_decode_int);
		byte[] buffer_type = new byte[type_size];
		inputStream.read(buffer_type,0,type_size);
		
		String id = decodeString(buffer_id);
		String label = decodeString(buffer_label);
		String name = decodeString(buffer_name);
		String type = decodeString(buffer_type);
		
		// Constructor arguments follow the wire order: id, label, name, type.
		return new SmartThingsDevice(id, label, name, type);
	}

	@Override
	public String getStringRepresentation(Object value) {
		return ((SmartThingsDevice)value).getLabel();
	}

	@Override
	public boolean canExportValue(Object value) {
		return false;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Device_Editor();
	}

}
