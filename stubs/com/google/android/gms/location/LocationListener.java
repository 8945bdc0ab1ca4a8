// Stand-in for Google Play services' location LocationListener (not served): receives the fixes
// that FusedLocationProviderApi forwards from Android's LocationManager.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
