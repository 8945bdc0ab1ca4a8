/*
 * Returns the MD5 digest of text as lowercase hex, two characters per byte, or an empty string
 * when StringUtils.validString rejects the text or MD5 is unavailable.
 */
package com.solbenia.commons;

import com.solbenia.commons.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

	public static final String compute(String text) {
		if (StringUtils.validString(text)) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(text.getBytes());
				byte messageDigest[] = digest.digest();
				StringBuffer hexString = new StringBuffer();
				for (int i=0; i<messageDigest.length; i++) {
					// Mask avoids sign extension: byte -1 gives "ff", not "ffffffff"; byte 10
					// gives "a", padded below to "0a".
					String h = Integer.toHexString(0xFF & messageDigest[i]);
					while (h.length() < 2) {
						h = "0" + h;
					}
					hexString.append(h);
				}
				return hexString.toString();
			}
			catch (NoSuchAlgorithmException e) {
				SolbeniaLog.error("MD5", e.getMessage(), e);
			}
		}
		return "";
	}
	
}
