/*
 * Evaluates a location condition on demand. invoke takes the better of the last known GPS and
 * network fixes, measures its distance from the area center, and hands distance, accuracy and
 * radius to the subclass's getCondition. Nothing is registered or cached between calls, so each
 * check reads the providers afresh.
 */
package com.solbenia.sdk.module.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.solbenia.commons.util.LocationUtils;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.module.location.model.Area;

import java.util.Map;

/**
 * Base condition comparing the last known location with an area.
 */
abstract class CC_Status extends ConditionChecker {

    @Override
    protected void declareParameters() {
        declareParameter("AREA", "LOCATION", "AREA", true);
    }

    /**
     * Defaults to the outside-area title and icon; CC_In and CC_Out each replace these.
     */
    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_location_com_c_out);
        ui_setIconResource_Normal(DrawableResourceIds.mod_location_com_c_out_normal);

        ui_setParameterTitleResource("AREA", ResourceIds.mod_location_com_c_out_par_area_title);
    }

    @Override
    protected boolean invoke(String ruleId, Map<String, Object> params) 
    {
        LocationManager locationManager = (LocationManager) getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        Area area = (Area) params.get("AREA");

        Location locationGPS = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);

        Location locationNET = locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        Location location = null;

        // A GPS fix is taken first, and the network fix replaces it only when there is no GPS fix
        // or LocationUtils.isBetterLocation prefers it.
        if (locationGPS != null) {
            location = locationGPS;
        }

        if (locationNET != null) {
            if (location == null || LocationUtils.isBetterLocation(locationNET, location)) {
                location = locationNET;
            }
        }

        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();

            // Without a reported accuracy the margin is 0, so the test compares the bare distance
            // with the radius.
            double accuracy = 0;
            if (location.hasAccuracy())
                accuracy = location.getAccuracy();

            double distance = area.getCenter().distance(lat, lon);

            return getCondition(distance, accuracy, area.getRadius());
        }

        // With no fix from either provider the condition is false, for the inside and outside
        // variants alike.
        return false;
    }

    protected abstract boolean getCondition(double distance, double accuracy, int radius);
}
