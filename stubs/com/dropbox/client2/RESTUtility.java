// Stands in for the Dropbox core API (com.dropbox.client2) date helper. Entry.modified is written in
// the same format, for example "Sat, 21 Aug 2010 22:31:20 +0000".

package com.dropbox.client2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RESTUtility {

	private static SimpleDateFormat format() {
		SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f;
	}

	/** Returns null when the date is not in that format. */
	public static Date parseDate(String date) {
		try {
			return format().parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	static String formatDate(Date date) {
		return format().format(date);
	}
}
