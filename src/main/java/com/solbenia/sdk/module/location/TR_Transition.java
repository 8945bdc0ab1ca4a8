/*
 * Base for location triggers. It registers the rule with a cell or proximity event source and
 * tells the user how well the area can be tracked. invoke picks one source from the area's data
 * and device support, builds listeners through the subclass hooks, and posts a notification tied
 * to the saved location whose label matches. revoke unregisters the rule from both sources.
 * Subclasses choose the direction through isInTransition and the listeners they return.
 */
package com.solbenia.sdk.module.location;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.AuthorityNotSetException;
import com.solbenia.commons.Md5Hasher;
import com.solbenia.commons.location.LocationManager2;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.LocationUtils;
import com.solbenia.commons.util.NotificationUtils;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.ColorResources;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.module.location.model.Area;
import com.solbenia.sdk.module.location.utils.CellAlertManager;
import com.solbenia.sdk.module.location.utils.CellAlertManager.CellEventListener;
import com.solbenia.sdk.module.location.utils.ProximityAlertManager;
import com.solbenia.sdk.module.location.utils.ProximityAlertManager.AreaEventListener;

import java.util.List;
import java.util.Map;

abstract class TR_Transition extends Trigger {

    @Override
    protected void declareParameters() {
        declareParameter("AREA", "LOCATION", "AREA", true);
    }

    @Override
    protected void declareVariables() {

    }

    @Override
    protected void invoke(String ruleId, Map<String, Object> params) {
        Area area = (Area) params.get("AREA");

        // The saved location matched by label supplies the notification text and the editor
        // intent; with no match, no notification is posted.
        LocationWrapper locationWrapper = findLocationByLabel(area);
        // Hash of the label and toString, so each area gets its own notification tags.
        String md5 = Md5Hasher.compute(area.getLabel() + "_" + area.toString());

        // check for Cell Service
        if (LocationUtils.locationByCellsIsSupported(getContext()) && area.getCells() != null &&
                area.getCells().size() > 0) {
            // Cells win when the device supports cell location and the area lists at least one
            // cell; the proximity branch is reached only otherwise.
            CellAlertManager.with(getContext()).
                    addCellEventListener(getCellEventListener(ruleId, area));

            // Fewer than three cells triggers a poor-tracking warning: two cells post the
            // notification, while three or more post none.
            if(area.getCells().size() < 3 && locationWrapper != null) {
                String notificationTitle = getContext().getString(ResourceIds.notification_poor_location_title);
                String notificationMessage = String.format(getContext().getString(ResourceIds.notification_poor_location_msg), locationWrapper.getLabel());

                notifyLocationData("few_cells_" + md5, DrawableResourceIds.radio, notificationTitle,
                        notificationMessage, buildIntent(locationWrapper), true);
            }
        } else if (LocationUtils.locationByPlayServicesIsSupported(getContext()) &&
                area.getCenter().getLatitude() != 0 && area.getCenter().getLongitude() != 0) {
            // Reached only with no usable cells and a center whose latitude and longitude are both
            // nonzero; the subclass's isInTransition flag is passed along with the listener.
            ProximityAlertManager.with(getContext()).
                    addAreaEventListener(getAreaEventListener(ruleId, area),
                            isInTransition());

            if(locationWrapper != null) {
                String notificationTitle = getContext().getString(ResourceIds.notification_no_cells_title);
                String notificationMessage = String.format(getContext().getString(ResourceIds.notification_no_cells_msg), locationWrapper.getLabel());

                // The no-cells notice passes always as false, unlike the other two notices.
                notifyLocationData("no_cells_"+md5, DrawableResourceIds.no_radio, notificationTitle,
                        notificationMessage, buildIntent(locationWrapper), false);
            }
        } else {
            // With neither source nothing is registered, so the rule cannot fire; only the
            // empty-location notice is posted.
            if(locationWrapper != null) {
                String notificationTitle = getContext().getString(ResourceIds.notification_empty_location_title);
                String notificationMessage = String.format(getContext().getString(ResourceIds.notification_empty_location_msg), locationWrapper.getLabel());

                notifyLocationData("empty_"+md5, DrawableResourceIds.no_location, notificationTitle,
                        notificationMessage, buildIntent(locationWrapper), true);
            }
        }
    }

    private void notifyLocationData(String tag, int icon, String title, String message, Intent intent, boolean always) {
        if (NotificationUtils.canShowNotification(getContext(), tag, always)) {
            // The id comes from the tag, so a repeat for the same tag replaces the earlier
            // notification, and the pending intent uses the same id as its request code.
            int notificationId = tag.hashCode();
            int notificationColor = getContext().getResources().getColor(ColorResources.btn_color_blue);

            PendingIntent action = PendingIntent.getActivity(getContext(), notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String actionLabel = getContext().getString(ResourceIds.notification_location_action_label);

            NotificationCompat.Action[] actions = { new NotificationCompat.Action(DrawableResourceIds.ic_notification_map, actionLabel, action) };

            NotificationUtils.showNotification(getContext(), notificationId,
                    icon, notificationColor, title,
                    message, actions, action);
        }

        // The counter for the tag rises even when canShowNotification declines.
        NotificationUtils.increaseShownNotifcationCounter(getContext(), tag);
    }

    /**
     * Returns the first saved location whose label equals the area's label, ignoring case. Returns
     * null when the label is not valid, nothing matches, or the store throws
     * AuthorityNotSetException, which is logged.
     */
    private LocationWrapper findLocationByLabel(Area area) {
        LocationWrapper element = null;

        List<LocationWrapper> locations;
        try {
            locations = LocationManager2.getInstance().readLocationsList(getContext());

            for (LocationWrapper locationWrapper : locations) {
                if (StringUtils.validString(area.getLabel()) && area.getLabel().equalsIgnoreCase(locationWrapper.getLabel())) {
                    element = locationWrapper;
                    break;
                }
            }

        } catch (AuthorityNotSetException e) {
            SolbeniaLog.error(LocationParams.LOG_TAG, e.getMessage(), e);
        }

        return element;
    }

    private Intent buildIntent(LocationWrapper locationWrapper) {
        Intent intent = new Intent();
        intent.setAction("com.solbenia.intent.action.EDIT_LOCATION");
        // Callers here pass only matched locations, so the extra is present for every intent built
        // in this class.
        if (locationWrapper != null) {
            intent.putExtra("location", locationWrapper);
        }

        return intent;
    }

    /**
     * Removes the rule from both managers regardless of which one invoke used, so no record of the
     * chosen branch is needed.
     */
    @Override
    protected void revoke(String ruleId) {

        ProximityAlertManager.with(getContext()).
                removeAreaEventListener(ruleId);
        CellAlertManager.with(getContext()).
                removeCellEventListener(ruleId);
    }

    protected abstract boolean isInTransition();

    protected abstract AreaEventListener getAreaEventListener(String ruleId, final Area area);

    protected abstract CellEventListener getCellEventListener(String ruleId, final Area area);
}
