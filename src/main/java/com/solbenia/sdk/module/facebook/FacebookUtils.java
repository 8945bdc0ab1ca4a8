/*
 * Wraps the current Facebook session state in static helpers. Each helper first initialises the
 * SDK with the application context, so it works before anything else has done so.
 */
package com.solbenia.sdk.module.facebook;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

public class FacebookUtils {

    public static String getCurrentUserAccount(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        return Profile.getCurrentProfile() != null ? Profile.getCurrentProfile().getName() : null;
    }

    public static boolean isActiveValidSession(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        // A null token and an expired token both count as no session.
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
    }

    public static String getAccessToken(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        // Returns an empty string rather than null when there is no valid session.
        return isActiveValidSession(context) ? AccessToken.getCurrentAccessToken().getToken() : "";
    }

    public static void closeFacebookSession(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        LoginManager.getInstance().logOut();
    }

    public static boolean hasPublishPermissions(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Checks only the granted permission set, not whether the token has expired.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

}
