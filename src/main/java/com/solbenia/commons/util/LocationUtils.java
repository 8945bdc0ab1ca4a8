package com.solbenia.commons.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.solbenia.commons.SolbeniaLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class LocationUtils {

	private static final String LOG_TAG = "Location";

	public static boolean locationByCellsIsSupported( final Context context ) {
		
		final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
		// Cell location needs a GSM or CDMA radio; no telephony service means false.
		return telephonyManager != null &&
				( telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
				|| telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM );
	}

	public static boolean locationByPlayServicesIsSupported( final Context context ) {

		return GooglePlayServicesUtil.isGooglePlayServicesAvailable( context ) == ConnectionResult.SUCCESS;
	}

	public static boolean locationServicesEnabled( final Context context ) {

		final LocationManager locationManager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
		// True if either the GPS or the network provider is on; a provider that throws counts as
		// off.
		return gpsEnabled( locationManager ) || networkEnabled( locationManager );
	}

	private static boolean gpsEnabled( final LocationManager locationManager ) {

		try {
			return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
		} catch( final Exception e ) {
			SolbeniaLog.error( LOG_TAG, "unable to enable providers", e );
		}

		return false;
	}

	private static boolean networkEnabled( final LocationManager locationManager ) {

		try {
			return locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );
		} catch( final Exception e ) {
			SolbeniaLog.error( LOG_TAG, "unable to enable providers", e );
		}

		return false;
	}

	/**
	 * Convert ASU to dBm
	 */
	public static int toDbm( final int asu ) {

		// For example, ASU 31 gives -51 dBm and ASU 0 gives -113 dBm.
		return ( asu * 2 ) - 113;
	}

	/**
	 * 120,000 ms.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;

	/**
	 * Determines whether one Location reading is better than the current Location fix
	 * @param location  The new Location that you want to evaluate
	 * @param currentBestLocation  The current Location fix, to which you want to compare the new one
	 */
	public static boolean isBetterLocation( final Location location, final Location currentBestLocation ) {

		// location must be non-null; a null currentBestLocation makes any reading better.
		boolean betterLocation = true;

		if ( currentBestLocation != null ) {
			// Check whether the new location fix is newer or older
			final long timeDelta = location.getTime() - currentBestLocation.getTime();
			final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
			final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
			final boolean isNewer = timeDelta > 0;

			// If it's been more than two minutes since the current location, use the new location
			// because the user has likely moved
			if ( isSignificantlyNewer )
				return true;
			// If the new location is more than two minutes older, it must be worse
			else if ( isSignificantlyOlder )
				return false;

			// Check whether the new location fix is more or less accurate
			final int accuracyDelta = (int) ( location.getAccuracy() - currentBestLocation.getAccuracy() );
			final boolean isLessAccurate = accuracyDelta > 0;
			final boolean isMoreAccurate = accuracyDelta < 0;
			final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

			// Check if the old and new location are from the same provider
			final boolean isFromSameProvider = isSameProvider( location.getProvider(), currentBestLocation.getProvider() );

			// Determine location quality using a combination of timeliness and accuracy
			if ( isMoreAccurate )
				return true;
			else if ( isNewer && !isLessAccurate )
				return true;
			else if ( isNewer && !isSignificantlyLessAccurate && isFromSameProvider )
				return true;

			betterLocation = false;
		}

		return betterLocation;
	}

	/** Checks whether two providers are the same
	*/
	private static boolean isSameProvider( final String provider1, final String provider2 ) {

		// Two null providers count as the same.
		if ( provider1 == null )
			return provider2 == null;

		return provider1.equals( provider2 );
	}
}
