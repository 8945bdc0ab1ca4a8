/*
 * Updates the address panel around a reverse-geocoding request. It opens the panel with a spinner
 * before the lookup, then shows the result or a failure message.
 */
package com.solbenia.commons.location;

import android.location.Address;

import com.solbenia.commons.StringResources;

class SingleAddressCallback implements AddressCallback {

    final MapEventsHandler handler;

    SingleAddressCallback(MapEventsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPrepare() {
        handler.activity.mAddressView.show();
        handler.activity.mAddressView.showProgressBar();
    }

    @Override
    public void onSuccess(String address) {
    }

    @Override
    public void onSuccess(Address bestAddress) {
        // The first two address lines go to the two labels. Confirmation is enabled only here,
        // after an address arrives.
        handler.activity.mAddressView.hideProgressBar();
        handler.activity.mAddressView.setAddressLineOne(bestAddress.getAddressLine(0));
        handler.activity.mAddressView.setAddressLineTwo(bestAddress.getAddressLine(1));
        handler.activity.mAddressView.enableConfirmationButton();
    }

    @Override
    public void onFailure() {
        handler.activity.mAddressView.hideProgressBar();
        // The failure text fills line one and confirmation is disabled, so the message cannot be
        // confirmed as an address.
        handler.activity.mAddressView.setAddressLineOne(handler.activity.getString(StringResources.txt_search_location_failed));
        handler.activity.mAddressView.setAddressLineTwo("");
        handler.activity.mAddressView.disableConfirmationButton();
    }
}
