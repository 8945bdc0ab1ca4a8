// Stand-in for Google Play services' Api (not served): the token of a service a GoogleApiClient is
// built with (LocationServices.API, ActivityRecognition.API); the stand-in client needs nothing per
// API.
package com.google.android.gms.common.api;

public final class Api {
}
