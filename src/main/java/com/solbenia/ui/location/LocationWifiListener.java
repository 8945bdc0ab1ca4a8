package com.solbenia.ui.location;

import android.content.Context;
import android.content.Intent;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.ui.location.cards.WiFiCardListener;

class LocationWifiListener implements WiFiCardListener {
    final LocationDetailsActivity activity;
    private Context context;

    public LocationWifiListener(LocationDetailsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onEdit() {
        Intent intent = new Intent(context, WifiListActivity.class);
        activity.startActivityForResult(intent, 8990);
    }

    /**
     * locationEdited is raised only if a network was actually set. The field is cleared and the cards
     * redrawn either way.
     */
    @Override
    public void onCancel() {
        if (StringUtils.validString(activity.location.getWifi())) {
            activity.locationEdited = true;
        }

        activity.location.setWifi("");
        activity.refreshViews();
    }
}
