/*
 * Serializes an Object array to bytes and back, delegating each element to subclass hooks. The
 * layout is a count followed by each item's length and bytes. Every integer is written by
 * encodeInt and read back from four bytes by decodeInt, so the two must agree on a four-byte form.
 * Subclasses supply encodeItem, decodeItem and getItemStringRepresentation for one element type.
 */
package com.solbenia.sdk.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

public abstract class ObjectArrayCodec extends ValueCodec {
	
	protected abstract byte[] encodeItem(Object item);
	
	protected abstract String getItemStringRepresentation(Object item);
	
	protected abstract Object decodeItem(byte[] itemBytes) throws Exception;

	@Override
	public final Class<?> getValueClass() {
		return Object[].class;
	}

	@Override
	public byte[] encode(Object value) {
		// The value must be an Object array; any other type raises ClassCastException.
		Object[] array = (Object[]) value;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Size
		try {
			baos.write(encodeInt(array.length));
		} catch (IOException e) {
			// Should never happen.
		}
		
		// Item values, each prefixed by its length.
		for (Object in: array) {
			byte[] valueBytes = encodeItem(in);
			try {
				int valueLength = valueBytes.length;
				baos.write(encodeInt(valueLength));
				baos.write(valueBytes);
			} catch (IOException e) {
				// Should never happen.
			}
		}
		
		// Example: items of 3 and 1 bytes give 4 + (4 + 3) + (4 + 1) = 16 bytes in total.
		return baos.toByteArray();
	}

	@Override
	public Object decode(byte[] bytes) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		byte[] sizeBytes = new byte[4];
		// A read returning -1 means the input ended before the count; a count of zero yields an
		// empty array.
		if(bais.read(sizeBytes, 0, 4)<0)
			throw new EOFException("Invalid array value type");
		int size = decodeInt(sizeBytes);
		
		if (size<0)
			throw new Exception("Negative length array value type");
		
		Object[] value = new Object[size];
		
		for (int i=0; i<size; i++) {
			byte[] itemSizeBytes = new byte[4];
			if(bais.read(itemSizeBytes, 0, 4)<0)
				throw new EOFException("Invalid array value type");
			int itemSize = decodeInt(itemSizeBytes);
			if (itemSize < 0)
				throw new Exception("Illegal item size at postion " + i);
			byte[] itemBytes = new byte[itemSize];
			// A short read means the declared item length runs past the end of the input.
			if (bais.read(itemBytes, 0, itemSize) < itemSize)
				throw new EOFException("Invalid array value type");
			Object item = decodeItem(itemBytes);
			value[i] = item;
		}

		return value;
	}
	
	@Override
	public String getStringRepresentation(Object value) {
		Object[] objects = (Object[]) value;
		StringBuilder sb = new StringBuilder("[");
		// Items are joined with ", " inside brackets, for example "[a, b]"; an empty array gives
		// "[]".
		for (int i=0; i<objects.length; i++) {
			sb.append(getItemStringRepresentation(objects[i]));
			if(i<objects.length-1)
				sb.append(", ");
		}
		sb.append("]");
		return sb.toString();
	}

}
