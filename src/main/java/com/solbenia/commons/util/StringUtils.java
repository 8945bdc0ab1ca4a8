package com.solbenia.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class StringUtils {

	private static final String ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

	/**
	 * True for a string that holds more than white space.
	 */
	public static boolean validString(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static String join(Iterable<String> parts, String separator) {
		StringBuilder result = new StringBuilder();
		for (Iterator<String> iterator = parts.iterator(); iterator.hasNext();) {
			result.append(iterator.next());
			if (iterator.hasNext()) {
				result.append(separator);
			}
		}
		return result.toString();
	}

	public static String join(String[] parts, String separator) {
		return join(Arrays.asList(parts), separator);
	}

	/**
	 * Two lowercase hex digits a byte, the form hexStringToByteArray reads back.
	 */
	public static String toHexString(byte[] bytes) {
		StringBuilder result = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			result.append(Character.forDigit((b >> 4) & 0x0F, 16));
			result.append(Character.forDigit(b & 0x0F, 16));
		}
		return result.toString();
	}

	public static byte[] hexStringToByteArray(String hex) {
		int length = hex.length();
		if (length % 2 != 0) {
			throw new IllegalArgumentException("Odd number of hex digits");
		}
		byte[] result = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			int high = Character.digit(hex.charAt(i), 16);
			int low = Character.digit(hex.charAt(i + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("Not a hex digit at " + i);
			}
			result[i / 2] = (byte) ((high << 4) | low);
		}
		return result;
	}

	/**
	 * For example 2015-06-01T08:30:00+0000 (UTC).
	 */
	public static String toISO8601(Date date) {
		return isoFormat().format(date);
	}

	public static Date parseISO8601(String text) throws ParseException {
		return isoFormat().parse(text);
	}

	private static SimpleDateFormat isoFormat() {
		SimpleDateFormat format = new SimpleDateFormat(ISO8601_FORMAT, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

}
