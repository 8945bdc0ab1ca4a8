package com.solbenia;

/**
 * Constants shared by the app's screens.
 */
public class AppConstants {

	/**
	 * Base of the OAuth redirect URIs: a service redirects to it plus its own path (e.g. "/box"),
	 * and the manifest hands that URI back to the service's sign-in screen.
	 */
	public static final String REDIRECT_URI_BASE = "solbenia://oauth";
}
