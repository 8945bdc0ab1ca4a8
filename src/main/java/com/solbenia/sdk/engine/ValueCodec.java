package com.solbenia.sdk.engine;

import android.content.Context;

import java.io.UnsupportedEncodingException;

/**
 * Base class which all value types must extend.
 * Override this class to define a new value type.
 *
 */
public abstract class ValueCodec {
    /**
     * Context object used to access Android resources.
     */
	Context context;

	/**
	 * Gets the context object used to access Android resources.
	 * @return
	 * 		the context.
	 * @see Context
	 */
	protected Context getContext() {
		return context;
	}

	/**
	 * Internal method to set the context object used to access Android resources.
	 *
	 * @param context
	 * 		the context.
	 * @see Context
	 */
	void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Gets the Java class modeling the data handled by the ValueCodec.
	 *
	 * @return
	 * 		the class modeling the data handled by the ValueCodec; never null.
	 */
    public abstract Class<?> getValueClass();
    /**
     * Encodes an object instance to a binary form (byte array).
     *
     * @param value
     * 		the object instance to be encoded.
     * @return
     * 		the binary form, to be saved in a persistent storage or sent over an IPC channel; never null.
     */
    public abstract byte[] encode(Object value);
    /**
     * Transforms a binary form (byte array, as produced by {@link #encode(Object)}) into a
     * new object instance.
     *
     * @param data
     * 		the binary form, as produced by {@link #encode(Object)}.
     * @return
     * 		a new instance of the object with its associated data.
     * @throws Exception
     * 		if the ValueCodec fails to decode the binary form into the object.
     */
    public abstract Object decode(byte[] data) throws Exception;
    /**
     * Creates and returns a parameter editor for this ValueCodec data.<br>
     * It can be left unchanged to provide a placeholder editor.
     *
     * @return
     * 		the parameter editor.
     */
	public ParameterEditor ui_createEditor() {
		return new MissingValueEditor(this);
	}
	/**
	 * Gets a text string representation to be displayed to the User.
	 *
	 * @param value
	 * 		the object instance to be displayed.
	 * @return
	 * 		the String representation of the object.
	 */
	public abstract String getStringRepresentation(Object value);
	/**
	 * Checks if the data can be exported in binary form, which is then required to be
	 * decodable as is.<br>
	 * If Modules are self-contained (i.e. all the data needed for decoding also comes
	 * from the Module itself) it's usually easier to allow export of the data; on the
	 * other side, if the Module depends on the environment (in particular other Modules)
	 * it is preferrable that such data cannot be exported.
	 *
	 * @param value
	 * 		the instance of the data.
	 * @return
	 * 		a boolean flag with the following values:
	 * 		<ul>
	 * 		<li>{@code true} if the data can be exported.</li>
	 * 		<li>{@code false} otherwise.</li>
	 * 		</ul>
	 */
	public abstract boolean canExportValue(Object value);

	/**
	 * Encodes a boolean value into a binary form (byte array).<br>
	 * This method is provided as a convenience to implementers of encoding.
	 *
	 * @param value
	 * 		the boolean value.
	 * @return
	 * 		the binary form.
	 */
    protected static byte[] encodeBoolean(boolean value) {
   		return new byte[] { Boolean.TRUE.equals(value) ? (byte)1 : (byte)0 };
    }
    /**
     * Decodes a byte array into its corresponding boolean value.<br>
     * This method is provided as a convenience to implementers of decoding.
     *
     * @param data
     * 		the binary form.
     * @return
     * 		the boolean value.
     * @throws Exception
     * 		if the byte array is not in the right format.
     */
    protected static boolean decodeBoolean(byte[] data) throws Exception {
    	// Only the exact one-byte forms written by encodeBoolean are accepted; any other length or
    	// byte value is rejected.
    	if(data.length != 1)
    		throw(new Exception("Invalid boolean value"));
    	if(data[0] == 0)
    		return false;
    	if(data[0] == 1)
    		return true;
    	throw(new Exception("Invalid boolean value"));
    }
    /**
     * Encodes an integer into a binary form (byte array) in Big-Endian form.<br>
     * This method is provided as a convenience to implementers of encoding.
     *
     * @param value
     * 		the integer number.
     * @return
     * 		the binary form.
     */
    protected static byte[] encodeInt(int value) {
    	// Big-endian: the most significant byte goes first, so 258 (0x00000102) becomes {0, 0, 1,
    	// 2}. Unsigned shifts keep negative values from smearing sign bits into the masked bytes.
    	byte[] data = new byte[4];
    	data[3] = (byte)((value >>> 0) & 255);
    	data[2] = (byte)((value >>> 8) & 255);
    	data[1] = (byte)((value >>> 16) & 255);
    	data[0] = (byte)((value >>> 24) & 255);
    	return data;
    }
    /**
     * Decodes a byte array into its corresponding integer value.<br>
     * This method is provided as a convenience to implementers of decoding.
     *
     * @param data
     * 		the binary form.
     * @return
     * 		the integer number.
     * @throws Exception
     * 		if the byte array is not in the right format.
     */
    protected static int decodeInt(byte[] data) throws Exception {
    	// Exactly four bytes are required; shorter or longer arrays are rejected instead of being
    	// padded or cut.
    	if(data.length != 4)
    		throw(new Exception("Invalid int binary value"));
    	// Each byte is masked with 0xff because Java bytes are signed. Without the mask a byte
    	// like 0xFE would sign-extend and overwrite the higher bytes with ones.
    	int  result =
    			  (data[3] & 0xff) << 0 |
    			  (data[2] & 0xff) << 8 |
    			  (data[1] & 0xff) << 16 |
    			  (data[0] & 0xff) << 24;
    	return(new Integer(result));
    }
    /**
     * Encodes a long integer into a binary form (byte array) in Big-Endian form.<br>
     * This method is provided as a convenience to implementers of encoding.
     *
     * @param value
     * 		the long integer number.
     * @return
     * 		the binary form.
     */
    protected static byte[] encodeLong(long value) {
    	// Same big-endian layout as encodeInt, over eight bytes.
    	byte[] data = new byte[8];
    	data[7] = (byte)((value >>> 0) & 255);
    	data[6] = (byte)((value >>> 8) & 255);
    	data[5] = (byte)((value >>> 16) & 255);
    	data[4] = (byte)((value >>> 24) & 255);
    	data[3] = (byte)((value >>> 32) & 255);
    	data[2] = (byte)((value >>> 40) & 255);
    	data[1] = (byte)((value >>> 48) & 255);
    	data[0] = (byte)((value >>> 56) & 255);
    	return data;
    }
    /**
     * Decodes a byte array into its corresponding long integer value.<br>
     * This method is provided as a convenience to implementers of decoding.
     *
     * @param data
     * 		the binary form.
     * @return
     * 		the long integer number.
     * @throws Exception
     * 		if the byte array is not in the right format.
     */
    protected static long decodeLong(byte[] data) throws Exception {
    	if(data.length != 8)
    		throw(new Exception("Invalid long binary value"));
    	// The mask is the long literal 0xffL so each shift runs in long arithmetic. With an int
    	// mask, shifts of 32 or more would wrap around, since int shifts use only the low five
    	// bits.
    	long result =
    			  (data[7] & 0xffL) << 0 |
    	          (data[6] & 0xffL) << 8 |
    	          (data[5] & 0xffL) << 16 |
    	          (data[4] & 0xffL) << 24 |
    	          (data[3] & 0xffL) << 32 |
    	          (data[2] & 0xffL) << 40 |
    	          (data[1] & 0xffL) << 48 |
    	          (data[0] & 0xffL) << 56;
    	return(new Long(result));
    }
    /**
     * Encodes a double into a binary form (byte array) in Big-Endian form.<br>
     * This method is provided as a convenience to implementers of encoding.
     *
     * @param value
     * 		the double number.
     * @return
     * 		the binary form.
     */
    protected static byte[] encodeDouble(double value) {
    	// The raw IEEE 754 bits are stored unchanged, so NaN payloads and negative zero survive
    	// the round trip through decodeDouble.
    	return(encodeLong(Double.doubleToRawLongBits(value)));
    }
    /**
     * Decodes a byte array into its corresponding double value.<br>
     * This method is provided as a convenience to implementers of decoding.
     *
     * @param data
     * 		the binary form.
     * @return
     * 		the double number.
     * @throws Exception
     * 		if the byte array is not in the right format.
     */
    protected static double decodeDouble(byte[] data) throws Exception {
    	// Length checking is inherited from decodeLong, so anything but eight bytes throws.
    	long lvalue = decodeLong(data);
    	return(Double.longBitsToDouble(lvalue));
    }
    /**
     * Encodes a string into a binary form (byte array).<br>
     * This method is provided as a convenience to implementers of encoding.
     *
     * @param string
     * 		the string.
     * @return
     * 		the binary form.
     */
    protected static byte[] encodeString(String string) {
    	byte[] result = null;
    	// UTF-8 is a charset every Java platform must support, so the catch is not expected to run
    	// in practice.
    	try {
			result = string.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
    	return(result);
    }
    /**
     * Decodes a byte array into its corresponding string.<br>
     * This method is provided as a convenience to implementers of decoding.
     *
     * @param data
     * 		the string in binary form, as encoded by {@link #encodeString(String)}.
     * @return
     * 		the string.
     */
    protected static String decodeString(byte[] data) {
    	String result = null;
    	try {
			// Bytes must be UTF-8 as written by encodeString for the text to round-trip.
			result = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
    	return(result);
    }
}
