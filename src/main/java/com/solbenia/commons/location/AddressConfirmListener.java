/*
 * Defines the callback that runs when the user confirms the chosen location.
 */
package com.solbenia.commons.location;

public interface AddressConfirmListener {
    public void onConfirmLocation();
}
