package com.solbenia.sdk.module.location.types;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.location.editors.VT_Area_Editor;
import com.solbenia.sdk.module.location.model.Area;
import com.solbenia.sdk.module.location.model.CellPosition;
import com.solbenia.sdk.module.location.model.Position;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Byte layout: latitude (8), longitude (8), radius (4), address bytes, a NUL, cell count (4), 12
 * bytes per cell, label length (4) and label, then optionally SSID length (4) and SSID. decode
 * relies on the first 20 bytes being fixed.
 */
public class VT_Area extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Area.class;
	}

	@Override
	public byte[] encode(Object value) {
		Area area = (Area) value;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			bos.write(encodeDouble(area.getCenter().getLatitude()));
			bos.write(encodeDouble(area.getCenter().getLongitude()));
			bos.write(encodeInt(area.getRadius()));
			String addr = area.getCenter().getAddress();
			if (addr != null && addr.length() > 0) bos.write(encodeString(addr));
			//we write a NUL at the end of the address so the decoder can identify the address string as the part of the byte[] from index 20 to the NUL terminator
			bos.write(0);
			List<CellPosition> cells = area.getCells();
			if (cells == null) {
				bos.write(encodeInt(0));
			} else {
				bos.write(encodeInt(cells.size()));
				for (CellPosition cell : cells) {
					bos.write(toByteArray(cell));
				}
			}
			// A null label is written as an empty one.
			String label = area.getLabel() == null ? "" : area.getLabel();
			bos.write(encodeInt(label.getBytes("UTF-8").length));
			bos.write(encodeString(label));
			
			//ssid
			if (StringUtils.validString(area.getSSID())) {
				// Only reached for a valid SSID. Otherwise the value ends right after the label.
				bos.write(encodeInt(area.getSSID().getBytes("UTF-8").length));
				bos.write(encodeString(area.getSSID()));
			}
		} catch (IOException e) {
		}
		return bos.toByteArray();
	}

	@Override
	public Object decode(byte[] data) throws Exception {
		// Shorter input cannot hold latitude, longitude and radius.
		if (data.length < 20) {
			throw new Exception("Invalid AREA value");
		}
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		int count = 0;
		int skip;
		double lat;
		double lon;
		int radius;
		String address = "";
		
		//latitude
		byte[] dbuf = new byte[8];
		skip = bis.read(dbuf, 0, 8);
		count += skip;
		lat = decodeDouble(dbuf);
		
		//longitude
		dbuf = new byte[8];
		skip = bis.read(dbuf, 0, 8);
		count += skip;
		lon = decodeDouble(dbuf);
		
		//radius
		byte[] ibuf = new byte[4];
		skip = bis.read(ibuf, 0, 4);
		count += skip;
		radius = decodeInt(ibuf);

		boolean foundNull = false;
		int i;
		//look for the NUL that terminates the address string
		for (i=20; i<data.length && !foundNull; ++i) foundNull = (data[i] == 0);
		// The loop leaves i one past the NUL, so size = i - 20 covers the address plus its NUL.
		// With "abc" at 20-22 and the NUL at 23, i = 24 and size = 4. An empty address gives size
		// 1. Without a NUL, i = data.length and every byte after 20 is taken as address.
		int size = data.length - (data.length - i + 20);
		if (size > 0) {
			//the size is big enough, retrieve the address
			byte[] buffer = new byte[size];
			System.arraycopy(data, 20, buffer, 0, size);
			address = decodeString(buffer);
			//skip the address bytes in the stream
			count += bis.read(buffer);
		}
		
		// Stays null when no NUL was found or the count is out of range.
		ArrayList<CellPosition> allCells = null;
		//if the NUL character has been found, it means we have cell positions
		if (foundNull) {
			//retrieve the number of cells
			ibuf = new byte[4];
			skip = bis.read(ibuf, 0, 4);
			count += skip;
			int cells = decodeInt(ibuf);
			// Counts outside 1..999 read no cell records, but the four count bytes are already
			// consumed.
			if (cells > 0 && cells < 1000) {
				//the cell count has been retrieved, read all the cells
				allCells = new ArrayList<CellPosition>(cells);
				CellPosition cell;
				byte[] cbuf;
				for (int i2 = 0; i2 < cells; ++i2) {
					//cells are encoded to 12 bytes
					cbuf = new byte[12];
					skip = bis.read(cbuf, 0, 12);
					count += skip;
					cell = toCellPosition(cbuf);
					allCells.add(cell);
				}
			}
		}
		
		// count tracks the bytes consumed so far. Anything beyond it is treated as the label
		// block.
		String label = "";
		byte[] ibuffer;
		int length;
		//check if the byte array is longer than the number of read bytes
		if (count < data.length) {
			//the byte array is longer so it contains some more data, read the length of the label that follows
			ibuffer = new byte[4];
			bis.read(ibuffer, 0, 4);
			
			length = decodeInt(ibuffer);
			// Rejects negative or oversized lengths before allocating the buffer.
			if (length < 0 || length > bis.available()) {
				throw new Exception("Invalid AREA value");
			}
			byte[] labelField = new byte[length];
			bis.read(labelField, 0, length);
			//get the label
			label = decodeString(labelField);
		} else {
			SolbeniaLog.info("Location", "no label inside rule definition");
		}
		
		//SSID
		String ssid = "";

		// The label read does not add to count, so this test has the same outcome as the label
		// test above.
		if (count < data.length) {
			ibuffer = new byte[4];
			bis.read(ibuffer, 0, 4);
			length = decodeInt(ibuffer);
			if (length < 0 || length > bis.available()) {
				throw new Exception("Invalid AREA value");
			}
			byte[] ssidBuffer = new byte[length];
			bis.read(ssidBuffer, 0, length);
			ssid = decodeString(ssidBuffer);
		} else {
			SolbeniaLog.info("Location", "no ssid inside rule definition");
		}
		
		// An absent label or SSID arrives as an empty string. Position turns an empty address into
		// null.
		return new Area(label, new Position(lat, lon, address), radius, allCells, ssid);
	}

	@Override
	public String getStringRepresentation(Object value) {
		Area area = (Area) value;
		Position pos = area.getCenter();
		String str = pos.getAddress();
		// Falls back to coordinates and radius in US format. For example, 45.070312, 7.686856 and
		// 200 give "45.07,7.687 200", since NumberFormat keeps at most three fraction digits.
		if (str == null || str.trim().length() <= 0) {
			NumberFormat nf = NumberFormat.getInstance(Locale.US);
			str = nf.format(pos.getLatitude()) + "," + nf.format(pos.getLongitude()) + " " + Integer.toString(area.getRadius());
		}
		return str;
	}
	
	@Override
	public boolean canExportValue(Object value) {
		// Area values are never exportable.
		return false;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Area_Editor();
	}

	/**
	 * Writes cid, lac and strength. toCellPosition reads them back in the same order, 4 bytes
	 * each.
	 */
	private byte[] toByteArray(CellPosition cell) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			bos.write(encodeInt(cell.getCid()));
			bos.write(encodeInt(cell.getLac()));
			bos.write(encodeInt(cell.getStrength()));
		} catch (IOException e) {
		}
		return bos.toByteArray();
	}

	private CellPosition toCellPosition(byte[] data) throws Exception {
		if (data.length < 12) {
			throw new Exception("Invalid CELL POSITION value");
		}
		byte[] cidbuf = new byte[4];
		byte[] lacbuf = new byte[4];
		byte[] sgtbuf = new byte[4];
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		bis.read(cidbuf, 0, 4);
		bis.read(lacbuf, 0, 4);
		bis.read(sgtbuf, 0, 4);
		CellPosition cell = new CellPosition();
		cell.setCid(decodeInt(cidbuf));
		cell.setLac(decodeInt(lacbuf));
		cell.setStrength(decodeInt(sgtbuf));
		return cell;
	}

}
