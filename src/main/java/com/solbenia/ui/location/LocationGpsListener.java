/*
 * Routes the GPS card's two buttons to LocationDetailsActivity. Start opens
 * PickLocationMapsActivity for a result and passes the stored point when there is one; stop asks
 * the activity to confirm clearing.
 */
package com.solbenia.ui.location;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.ui.location.cards.GpsCardCallback;

class LocationGpsListener implements GpsCardCallback {
    final LocationDetailsActivity activity;
    private Context context;

    public LocationGpsListener(LocationDetailsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onStartRequested() {
        // Both coordinates must be nonzero, so a point at exactly 0.0 on either axis takes the
        // empty-picker branch. The marker and its Location are sent as extras, under request code
        // 4321 rather than 1234.
        if (activity.location.getLatitude() != 0.0D && activity.location.getLongitude() != 0.0D) {
            Intent intent = new Intent(context, PickLocationMapsActivity.class);
            intent.putExtra("Marker", activity.location);
            intent.putExtra("Location", activity.location.getLocation());
            activity.startActivityForResult(intent, 4321);
            activity.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_hold);
        } else {
            Intent intent = new Intent(context, PickLocationMapsActivity.class);
            activity.startActivityForResult(intent, 1234);
            activity.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_hold);
        }
    }

    @Override
    public void onStopRequested() {
        activity.showConfirmClearDialog(context);
    }
}
