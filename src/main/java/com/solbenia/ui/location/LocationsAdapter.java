/*
 * Feeds LocationsActivity's locations to a RecyclerView, reading the activity's list and selection
 * map live instead of copying them. Each row shows label, address, reliability and cell count. Its
 * Wi-Fi, GPS and cells indicators are green when that data is present and red when it is missing.
 * Rows are inflated from view_location_item and wrapped in a LocationViewHolder.
 */
package com.solbenia.ui.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbenia.R;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.StringUtils;

class LocationsAdapter extends RecyclerView.Adapter<LocationViewHolder> {

    final LocationsActivity activity;
    private Context         context;

    public LocationsAdapter(LocationsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return activity.locations.size();
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    public void bindView(LocationViewHolder view, int position) {
        LocationWrapper location = activity.locations.get(position);

        view.nameText.setText(location.getLabel());
        view.addressText.setText(location.getAddress());
        view.reliabilityView.setPercentageLevel(location.getReliability());
        view.wifiText.setTextColor(this.wifiColor(location));
        view.gpsText.setTextColor(this.gpsColor(location));
        view.cellsText.setTextColor(this.cellsColor(location));
        // The count and the localized cells title are joined with a space. For example, three
        // cells give 3, a space, then the card_cells_title text.
        view.cellsText.setText(location.getCells().size() + " " + context.getString(R.string.card_cells_title));
        view.reliabilityView.setImageResource(activity.getLocationIcon(location));

        // A selected row shows its check icon. Other rows use GONE, so the icon takes no space.
        if (activity.selectedLocations.values().contains(location)) {
            view.checkIcon.setVisibility(View.VISIBLE);
        } else {
            view.checkIcon.setVisibility(View.GONE);
        }
    }

    public LocationViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_location_item, parent, false);

        return (new LocationViewHolder(activity, view));
    }

    /**
     * Green when the Wi-Fi name passes StringUtils.validString, red otherwise.
     */
    private int wifiColor(LocationWrapper location) {
        if (StringUtils.validString(location.getWifi())) {
            return context.getResources().getColor(R.color.green);
        } else {
            return context.getResources().getColor(R.color.red);
        }
    }

    private int cellsColor(LocationWrapper location) {
        // Even a single stored cell makes the cells indicator green.
        if (location.getCells().size() > 0) {
            return context.getResources().getColor(R.color.green);
        } else {
            return context.getResources().getColor(R.color.red);
        }
    }

    private int gpsColor(LocationWrapper location) {
        // Both coordinates must be non-zero for green, so a point with latitude 0 and longitude
        // 12.5 still shows red.
        if (location.getLatitude() != 0 && location.getLongitude() != 0) {
            return context.getResources().getColor(R.color.green);
        } else {
            return context.getResources().getColor(R.color.red);
        }
    }

}
