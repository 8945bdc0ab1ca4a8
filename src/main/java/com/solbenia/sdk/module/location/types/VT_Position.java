/*
 * Converts Position values to and from bytes for the engine's value codec. Latitude and longitude
 * come first and are each read back as 8 bytes; the address bytes, if any, fill the rest.
 * getStringRepresentation shows the address, or the coordinates when there is none.
 */
package com.solbenia.sdk.module.location.types;

import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.location.model.Position;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

public class VT_Position extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Position.class;
	}

	@Override
	public byte[] encode(Object value) {
		Position pos = (Position) value;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			bos.write(encodeDouble(pos.getLatitude()));
			bos.write(encodeDouble(pos.getLongitude()));
			String addr = pos.getAddress();
			// A null or empty address writes nothing, so the value ends right after the
			// coordinates.
			if (addr != null && addr.length() > 0)
				bos.write(encodeString(addr));
		} catch (IOException e) {
		}
		return bos.toByteArray();
	}

	@Override
	public Object decode(byte[] data) throws Exception {
		if (data.length < 16) {
			throw new Exception("Invalid POSITION value");
		}
		byte[] latbuf = new byte[8];
		byte[] lonbuf = new byte[8];
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		bis.read(latbuf, 0, 8);
		bis.read(lonbuf, 0, 8);
		double lat = decodeDouble(latbuf);
		double lon = decodeDouble(lonbuf);
		// Left as "" when nothing follows the coordinates; Position turns that into a null
		// address.
		String address = "";
		int size = data.length - 16;
		if (size > 0) {
			byte[] buffer = new byte[size];
			System.arraycopy(data, 16, buffer, 0, size);
			address = decodeString(buffer);
		}
		return new Position(lat, lon, address);
	}

	@Override
	public String getStringRepresentation(Object value) {
		Position pos = (Position) value;
		String str = pos.getAddress();
		if (str == null || str.trim().length() <= 0) {
			// Locale.US keeps the decimal point a dot, so the comma between latitude and longitude
			// stays unambiguous.
			NumberFormat nf = NumberFormat.getInstance(Locale.US);
			str = nf.format(pos.getLatitude()) + "," + nf.format(pos.getLongitude());
		}
		return str;
	}
	
	@Override
	public boolean canExportValue(Object value) {
		return false;
	}

}
