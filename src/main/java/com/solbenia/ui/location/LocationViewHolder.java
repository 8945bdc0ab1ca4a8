/*
 * Binds one saved location's row in the LocationsActivity list and turns touches on it into
 * selection or navigation. A long press starts the activity's action mode and selects the row.
 * While action mode is active, each tap toggles the row in selectedLocations, which is keyed by
 * adapter position. Outside action mode, a tap opens LocationDetailsActivity for that location.
 * The holder reads and writes the activity's fields directly.
 */
package com.solbenia.ui.location;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.ui.controls.pcl.ProgressCircleLayout;

/**
 * One location view to be bound by the adapter.
 */
class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    View checkIcon;
    TextView nameText;
    TextView addressText;
    ProgressCircleLayout reliabilityView;
    TextView gpsText;
    TextView wifiText;
    TextView cellsText;

    final LocationsActivity activity;

    public LocationViewHolder(LocationsActivity activity, View view) {
        super(view);

        this.activity = activity;

        checkIcon = view.findViewById(R.id.img_check_icon);
        nameText = (TextView) view.findViewById(R.id.txt_location_name);
        addressText = (TextView) view.findViewById(R.id.txt_location_address);
        reliabilityView = (ProgressCircleLayout) view.findViewById(R.id.img_location_reliability);
        gpsText = (TextView) view.findViewById(R.id.txt_gps);
        cellsText = (TextView) view.findViewById(R.id.txt_cells);
        wifiText = (TextView) view.findViewById(R.id.txt_wifi);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The holder's position indexes activity.locations directly, so that list and the adapter
        // must keep the same order.
        int position = getPosition();
        LocationWrapper location = activity.locations.get(position);

        if (null != activity.actionMode) {
            // Membership is checked by location value but removal is by position key. For example,
            // a location selected at position 3 is removed with key 3.
            if (activity.selectedLocations.values().contains(location)) {
                activity.selectedLocations.remove(position);
                // Removing the last selection ends action mode. Otherwise invalidate makes the
                // mode rebuild its menu.
                if (0 == activity.selectedLocations.size()) {
                    activity.actionMode.finish();
                } else {
                    activity.actionMode.invalidate();
                }
            } else {
                activity.selectedLocations.put(position, location);
                activity.actionMode.invalidate();
            }

            // Only this row is rebound, so its check icon follows the new selection state.
            activity.adapter.notifyItemChanged(position);
        } else {
            Intent intent = new Intent(v.getContext(), LocationDetailsActivity.class);
            intent.putExtra("location", location);
            intent.putExtra("icon", activity.getLocationIcon(location));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_enter_from_right,
                    R.anim.activity_exit_to_left);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = getPosition();
        LocationWrapper location = activity.locations.get(position);

        // A long press while action mode is already active changes nothing but is still consumed.
        if (null == activity.actionMode) {
            activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
            activity.selectedLocations.put(position, location);

            activity.adapter.notifyItemChanged(position);
        }

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
