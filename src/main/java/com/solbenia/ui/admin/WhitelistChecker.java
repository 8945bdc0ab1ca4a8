/*
 * Checks whether an e-mail address is in one of two lists stored as raw resources. Each list is
 * read, Base64-decoded and split on '|'. An address matches when its Md5Hasher hash equals one
 * entry exactly. The user-based checks use the mail of AccountManager2's current user.
 * hasFirstListMail reaches the aa resource through matchesSecondList, and hasSecondListMail
 * reaches the tt resource through matchesFirstList.
 */
package com.solbenia.ui.admin;

import android.content.Context;
import android.util.Base64;

import com.solbenia.AppGlobals;
import com.solbenia.R;
import com.solbenia.account.AccountManager2;
import com.solbenia.commons.Md5Hasher;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;

public class WhitelistChecker {
	
	public static boolean hasFirstListMail(Context context) {
		return matchesSecondList(
			AccountManager2.getInstance().getUser(context)
			.getMail());
	}
	
	public static boolean hasSecondListMail(Context context) {
		return matchesFirstList(
			AccountManager2.getInstance().getUser(context)
			.getMail());
	}

	public static boolean matchesFirstList(final String email) {
		String[] emails = loadSecondList();
		// A list that cannot be read gives false instead of an error.
		if (emails == null) {
			return false;
		}

		final String search = Md5Hasher.compute(email);
		
		// Uses exact string equality, so the hash's letter case must match the stored entries.
		return Arrays.asList(emails).contains(search);
	}

	public static boolean matchesSecondList(final String email) {
		String[] emails = loadFirstList();
		if (emails == null) {
			return false;
		}
		
		final String search = Md5Hasher.compute(email);
		
		return Arrays.asList(emails).contains(search);
	}
	
	private static String[] loadFirstList() {
		return loadEncodedList(R.raw.aa);
	}
	
	private static String[] loadSecondList() {
		return loadEncodedList(R.raw.tt);
	}
	
	// Reads a Base64-encoded, '|'-separated list from a raw resource
	private static String[] loadEncodedList(int resId) {
		// Stays null if reading or decoding throws, which the match methods treat as no match.
		String[] emails = null;
		Reader reader = null;
		try {
			reader = new InputStreamReader(
				AppGlobals.context.getResources().openRawResource(resId));
			StringBuffer buffer = new StringBuffer();
			char[] temp = new char[1024];
			int len = -1;
			while ((len = reader.read(temp)) != -1) {
				buffer.append(temp, 0, len);
			}
			String text = buffer.toString();
			byte[] bytes = Base64.decode(text, Base64.DEFAULT);
			// Decodes the bytes with the platform default charset.
			text = new String(bytes);
			emails = text.split("\\|");
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Throwable t) {
				}
			}
		}
		return emails;
	}
}
