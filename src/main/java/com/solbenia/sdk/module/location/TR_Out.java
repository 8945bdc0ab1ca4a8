/*
 * Fires the rule when the device leaves the area. A proximity exit triggers at once. A cell exit
 * is checked again first: by the connected Wi-Fi network when the area has an SSID, otherwise by a
 * fresh position fix when location services allow it and the area has a center. A confirmed exit
 * triggers the rule, while a check that finds the device still inside posts a poor-location
 * notification instead. PositionEvaluationHandler carries the rule id and area through the
 * asynchronous fix.
 */
package com.solbenia.sdk.module.location;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solbenia.commons.util.LocationUtils;
import com.solbenia.commons.util.NotificationUtils;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.commons.Md5Hasher;
import com.solbenia.sdk.ColorResources;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.location.model.Area;
import com.solbenia.sdk.module.location.utils.CellAlertManager.CellEventListener;
import com.solbenia.sdk.module.location.utils.PositionScanner;
import com.solbenia.sdk.module.location.utils.PositionScanner.OnScanAreaListener;
import com.solbenia.sdk.module.location.utils.ProximityAlertManager.AreaEventListener;
import com.solbenia.sdk.module.location.utils.LocationInOutParser;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;

class TR_Out extends TR_Transition {

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_location_com_c_out);
        ui_setIconResource_Normal(DrawableResourceIds.mod_location_com_c_out_normal);

        ui_setParameterTitleResource("AREA", ResourceIds.mod_location_com_c_out_par_area_title);
    }

    /**
     * false is the flag TR_Transition passes with the proximity listener for this exit variant.
     */
    @Override
    protected boolean isInTransition() {
        return false;
    }

    @Override
    protected AreaEventListener getAreaEventListener(final String ruleId, final Area area) {
        return new AreaEventListener(ruleId, area) {

            @Override
            public void onExitArea() {
                trigger(ruleId, new HashMap<String, Object>());
            }

            @Override
            public void onEnterArea() {

            }
        };
    }

    @Override
    protected CellEventListener getCellEventListener(final String ruleId, final Area area) {

        return new CellEventListener(ruleId, area) {

            @Override
            public void onExitArea() {
                // Each exit report gets its own handler, which either triggers the rule or posts
                // the notification.
                PositionEvaluationHandler hadnler = new PositionEvaluationHandler(ruleId, area);

                // A center whose latitude or longitude is exactly 0 counts as missing, so such
                // areas skip the position check.
                boolean hasCenter = area.getCenter() != null && (area.getCenter().getLatitude() != 0 &&
                        area.getCenter().getLongitude() != 0);

                // A saved SSID takes precedence: a connection to that network, compared without
                // case, is taken as the device still being inside.
                if (StringUtils.validString(area.getSSID())) {
                    if (area.getSSID().equalsIgnoreCase(getCurrentWifi())) {
                        hadnler.onEvaluatedInside();
                    } else {
                        hadnler.onEvaluatedOutside();
                    }
                } else if (LocationUtils.locationByPlayServicesIsSupported(getContext()) &&
                        LocationUtils.locationServicesEnabled(getContext())
                        && hasCenter) {
                    Location location = new Location("");
                    location.setLatitude(area.getCenter().getLatitude());
                    location.setLongitude(area.getCenter().getLongitude());

                    getDistanceFromCurrentLocation(getContext(), location, hadnler);
                } else {
                    // When neither check is possible, the cell exit is accepted and the rule fires
                    // directly.
                    trigger(ruleId, new HashMap<String, Object>());
                }
            }

            @Override
            public void onEnterArea() {

            }
        };
    }

    /**
     * Returns the connected network's SSID without its surrounding double quotes, or an empty
     * string when Android reports null, ready for the case-insensitive compare.
     */
    final String getCurrentWifi() {
        WifiManager wifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    final void getDistanceFromCurrentLocation(final Context ctx, final Location location, final PositionEvaluationHandler handler) {
        // Does nothing for a zero coordinate, so no handler method runs; the cell path has already
        // excluded this case through hasCenter.
        if(location.getLatitude() != 0 && location.getLongitude() != 0) {
            final PositionScanner scanner = new PositionScanner(ctx);
            scanner.setOnScanAreaListener(new OnScanAreaListener() {
                @Override
                public void onRetrievedPosition(double latitude, double longitude) {
                    // Scanning stops on the first retrieved position, and that position alone
                    // decides the result.
                    scanner.stopScanArea();

                    Location newLocation = new Location("");
                    newLocation.setLatitude(latitude);
                    newLocation.setLongitude(longitude);

                    // Location.distanceTo gives metres. Anything past the area's radius from its
                    // center counts as a real exit.
                    float distance = location.distanceTo(newLocation);

                    if(handler != null) {
                        // Compares the distance in metres with the radius: 250 from the center
                        // with radius 200 is outside and triggers the rule; 150 is inside and
                        // posts the notification.
                        if(distance > handler.mArea.getRadius()) {
                            handler.onEvaluatedOutside();
                        } else {
                            handler.onEvaluatedInside();
                        }
                    }
                }

                @Override
                public void onRetrievedPositionFailure() {
                    // A failed fix is treated as an exit, so the rule still fires.
                    if(handler != null) {
                        handler.onEvaluatedOutside();
                    }
                }
            });
            scanner.scanArea();
        }
    }

    class PositionEvaluationHandler {
        private String mRuleId;
        private Area mArea;

        public PositionEvaluationHandler(String ruleId, Area area) {
            mRuleId = ruleId;
            mArea = area;
        }

        public void onEvaluatedOutside() {
            trigger(mRuleId, new HashMap<String, Object>());
        }

        public void onEvaluatedInside() {
            // The tag and notification id derive from the area's label and toString, so repeated
            // inside results for one area share a counter and replace the same notification.
            String md5 = Md5Hasher.compute(mArea.getLabel() + "_" + mArea.toString());

            if (NotificationUtils.canShowNotification(getContext(), "exit_"+md5)) {
                int notificationId = md5.hashCode();
                int notificationColor = getContext().getResources().getColor(ColorResources.btn_color_blue);
                String notificationTitle = getContext().getString(ResourceIds.notification_poor_location_title);
                String notificationMessage = String.format(getContext().getString(ResourceIds.notification_poor_location_msg), mArea.getLabel());

                Intent intent = new Intent();
                intent.setAction("com.solbenia.intent.action.EDIT_LOCATION");
                // The notification and its action open the location editor, with the area
                // converted by LocationInOutParser.
                intent.putExtra("location", LocationInOutParser.fromValue(mArea));

                // The request code equals the notification id, and FLAG_CANCEL_CURRENT replaces an
                // earlier pending intent for the same area with this one's extras.
                PendingIntent action = PendingIntent.getActivity(getContext(), notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                String actionLabel = getContext().getString(ResourceIds.notification_location_action_label);

                NotificationCompat.Action[] actions = { new NotificationCompat.Action(DrawableResourceIds.ic_notification_map, actionLabel, action) };

                NotificationUtils.showNotification(getContext(), notificationId,
                        DrawableResourceIds.radio, notificationColor, notificationTitle,
                        notificationMessage, actions, action);
            }
            
            // The shown-count rises even when canShowNotification refused, so suppressed results
            // still count.
            NotificationUtils.increaseShownNotifcationCounter(getContext(), "exit_"+md5);
        }
    }


}
