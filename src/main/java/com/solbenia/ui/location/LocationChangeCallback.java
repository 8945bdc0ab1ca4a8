/*
 * Applies results from the detail cards to the location being edited in LocationDetailsActivity.
 * Each handler writes into the activity's location or its pending cells list and refreshes the
 * views. An address or cell result sets locationEdited only when something actually differs, while
 * a Wi-Fi name always sets it. Address and clear results also dismiss the progress dialog.
 */
package com.solbenia.ui.location;

import com.solbenia.commons.location.LocationCell;
import com.solbenia.ui.location.cards.CardCallback;

class LocationChangeCallback implements CardCallback {

    final LocationDetailsActivity activity;

    LocationChangeCallback(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(double latitude, double longitude) {
        // empty implementation
    }

    @Override
    public void onAddressResolved(double latitude, double longitude, String address) {
        // Coordinates are compared exactly. An address counts as changed only when one was stored
        // before, so filling in a first address with unchanged coordinates leaves locationEdited
        // as it was.
        if ((activity.location.getLatitude() != latitude) || (activity.location.getLongitude() != longitude)
                || ((activity.location.getAddress() != null) && !activity.location.getAddress().equals(address))) {
            activity.locationEdited = true;
        }

        activity.location.setLatitude(latitude);
        activity.location.setLongitude(longitude);
        activity.location.setAddress(address);
        activity.refreshViews();
        activity.dismissProgress();
    }

    @Override
    public void onNameSelected(String name) {
        activity.location.setWifi(name);
        activity.locationEdited = true;

        activity.refreshViews();
    }

    @Override
    public void onCellSelected(LocationCell cell) {
        // A cell whose cid is Integer.MAX_VALUE is skipped entirely: it is not added and the views
        // are not refreshed.
        if (cell.getCid() != Integer.MAX_VALUE) {
            // Guarded by cells. A cell is added only if it is neither pending nor saved, and
            // only a real addition marks the location modified.
            synchronized (activity.cells) {
                if (!activity.cells.contains(cell) && !activity.location.getCells().contains(cell)) {
                    activity.cells.add(cell);
                    activity.locationEdited = true;
                }

                activity.refreshViews();
            }
        }
    }

    @Override
    public void onCleared() {
        activity.dismissProgress();
    }
}
