/*
 * Normalizes phone numbers to E.164 with libphonenumber, so that two differently written numbers
 * can be compared. Numbers starting with + are parsed as international; the others are parsed
 * against the SIM's country code.
 */
package com.solbenia.commons.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solbenia.commons.SolbeniaLog;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

public class PhoneNumberUtils {

	public static boolean sameNumbers( final Context context, final String number1, final String number2 ) {

		final String number1Normalized = normalize(context, number1);
		final String number2Normalized = normalize(context, number2);
		// If the first number normalizes to null, the result is false, even when both inputs were
		// null.
		return number1Normalized != null && number1Normalized.equals( number2Normalized );
	}

	public static String normalize(final Context context, final String number) {

		String normalizedNumber = number;
		if (StringUtils.validString(normalizedNumber)) {
			if (normalizedNumber.trim().startsWith("+")) {
				// \\W strips every non-word character, including spaces, dashes, brackets and the
				// plus itself, so the + is put back. For example, "+34 600-00-00" becomes
				// "+346000000".
				normalizedNumber = "+" + normalizedNumber.replaceAll("\\W", "");
				normalizedNumber = buildFromNumberWithPrefix(context, normalizedNumber);
			} else {
				normalizedNumber = normalizedNumber.replaceAll("\\W", "");
				normalizedNumber = buildFromNumberWithoutPrefix(context, normalizedNumber);
			}
		}
		return normalizedNumber;
	}
	
	private static String buildFromNumberWithPrefix( final Context context, final String number ) {

		final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

		// With an empty region, parse accepts only numbers that start with +; on failure the
		// cleaned input is returned unchanged.
		String regionCode = "";

		String formattedNumber = number;
		try {

			final PhoneNumber phoneNumber = phoneUtil.parse( number, regionCode );
			formattedNumber = phoneUtil.format( phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164 );

		} catch( final NumberParseException e ) {

			SolbeniaLog.error( "Telephony", e.getMessage(), e );
		}

		return formattedNumber;
	}

	private static String buildFromNumberWithoutPrefix( final Context context, final String number ) {

		final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		String formattedNumber;

		try {

			final PhoneNumber phoneNumber = phoneUtil.parse( number, getSimLocale( context ) );
			formattedNumber = phoneUtil.format( phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164 );

		} catch( final NumberParseException e ) {

			SolbeniaLog.error( "Telephony", e.getMessage(), e );
			// When parsing fails, a + is simply prefixed to the digits, which need not be valid
			// E.164.
			formattedNumber = "+" + number;
		}

		return formattedNumber;
	}

	private static String getSimLocale( final Context context ) {

		// The region is the SIM's country ISO code in upper case; for example, "es" becomes "ES".
		return ( (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE ) )
				.getSimCountryIso()
				.toUpperCase();
	}
}
