/*
 * Receives one reverse-geocoding lookup's progress: onPrepare first, then onFailure or both
 * onSuccess forms in turn.
 */
package com.solbenia.commons.location;

import android.location.Address;

public interface AddressCallback {
    public void onPrepare();

    public void onFailure();

    public void onSuccess(Address address);

    public void onSuccess(String address);
}
