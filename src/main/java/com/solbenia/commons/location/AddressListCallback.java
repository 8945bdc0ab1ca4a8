/*
 * Receives a forward-geocoding lookup's progress: onPrepare, then onFailure or onSuccess with the
 * matches.
 */
package com.solbenia.commons.location;

import android.location.Address;

import java.util.List;

public interface AddressListCallback {
    public void onPrepare();

    public void onFailure();

    public void onSuccess(List<Address> addressList);
}
