package com.solbenia.sdk.module.facebook;

/**
 * Log tags for the Facebook module; AUTH is used by the login flow.
 */
public interface FacebookTags {

    // usual tag
    String GENERIC = "Facebook";

    // tag used for authentication activity
    String AUTH = "Facebook.Auth";

}
