/*
 * Registers the GPS module's triggers and conditions with the rules engine and keeps one shared
 * GPS location subscription for speed rules. init stores the context and LocationManager only when
 * the device reports a GPS feature. The first addSpeedListener call starts updates through a
 * SpeedLocationListener, and the removeSpeedListener call that empties the list stops them.
 * SpeedLocationListener reads that same static list under its lock to deliver each km/h value. If
 * the GPS provider is off when updates start, a notification opens the location settings.
 */
package com.solbenia.sdk.module.gps;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.gps.description.DE_CC_Disabled;
import com.solbenia.sdk.module.gps.description.DE_CC_Enabled;
import com.solbenia.sdk.module.gps.description.DE_CC_Speed;
import com.solbenia.sdk.module.gps.description.DE_TR_Disabled;
import com.solbenia.sdk.module.gps.description.DE_TR_Enabled;
import com.solbenia.sdk.module.gps.description.DE_TR_Speed;

import java.util.ArrayList;
import java.util.List;

public class _GPS extends Module {
	
	private static final String MODULE_ID = "GPS";
	private static final int MODULE_VERSION = 1;
	
	/**
	 * The interval is in milliseconds (1000*60*1 = 60000). Together with the 50 m threshold, it
	 * sets the minimum time and distance between updates requested from LocationManager.
	 */
	private static final long UPDATE_INTERVAL = 1000*60*1; // 1 minute
	private static final float UPDATE_DISTANCE_THRESHOLD = 50; // 50 meters
	
	private static Context context = null;
	
	private static LocationManager locationManager = null;
	/**
	 * Package-visible so SpeedLocationListener can iterate it; every read and write synchronizes
	 * on this list object.
	 */
	static List<SpeedListener> speedListeners = new ArrayList<SpeedListener>();
    /**
     * Created when the first listener is added, and set back to null when removal leaves the list
     * empty.
     */
    private static SpeedLocationListener speedLocationListener = null;

    public _GPS() {
		super(MODULE_ID, MODULE_VERSION);
	}
	
	@Override
	protected void declareDependencies() {
		declareDependency("CORE",1);
		declareDependency("LOCATION",1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_gps_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_gps_icon_normal);
	}

	@Override
	protected boolean init() {
		// Without the GPS feature, init returns false and leaves context and locationManager null.
		// addSpeedListener, removeSpeedListener and the notification all depend on a successful
		// init.
		PackageManager packageManager = getContext().getPackageManager();
		boolean gpsPresent = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
		if (gpsPresent) {
			context = getContext();
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			return true;
		} else {
			return false;			
		}
	}

	@Override
	protected void registerComponents() {
		// Each trigger and condition id is registered at version 1, together with a descriptor
		// under the same id that supplies its description text.
		registerTrigger("ENABLED",1,new TR_Enabled());
		registerTriggerDescriptor("ENABLED", new DE_TR_Enabled());
		registerTrigger("DISABLED",1,new TR_Disabled());
		registerTriggerDescriptor("DISABLED", new DE_TR_Disabled());
		registerTrigger("SPEED",1,new TR_Speed());
		registerTriggerDescriptor("SPEED", new DE_TR_Speed());
		registerConditionChecker("ENABLED",1,new CC_Enabled());
		registerConditionDescriptor("ENABLED",new DE_CC_Enabled());
		registerConditionChecker("DISABLED",1,new CC_Disabled());
		registerConditionDescriptor("DISABLED",new DE_CC_Disabled());
		registerConditionChecker("SPEED",1,new CC_Speed());
		registerConditionDescriptor("SPEED",new DE_CC_Speed());
	}

	@Override
	protected void destroy() {
		context = null;
	}
	
	/**
	 * Listeners are kept in add order and duplicates are allowed. Adding one listener twice
	 * delivers each speed twice and needs two removals.
	 */
	static void addSpeedListener(String instanceId, SpeedListener listener) {
        synchronized (speedListeners) {
            if (speedListeners.size() == 0) {
                speedLocationListener = new SpeedLocationListener();
                // Android delivers these updates through the calling thread's Looper, so the call
                // that adds the first listener must come from a thread that has one.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL, UPDATE_DISTANCE_THRESHOLD, speedLocationListener);
                // The provider is checked only when updates start. Turning GPS off later, while
                // listeners remain, brings no new notification from here.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                	// GPS is not enabled by user, notify user
   					showEnableGPSRequest();
    			}
            }
            speedListeners.add(listener);
        }
    }

    /**
     * List.remove drops only the first matching entry; updates stop once the list is empty.
     */
    static void removeSpeedListener(String instanceId, SpeedListener listener) {
        synchronized (speedListeners) {
            speedListeners.remove(listener);
            if (speedListeners.size() == 0) {
                locationManager.removeUpdates(speedLocationListener);
                speedLocationListener = null;
            }
        }
    }
	
	private static void showEnableGPSRequest() {
		final String notificationTitle = context.getString(ResourceIds.mod_gps_enable_notification_title);
		final String notificationMessage = context.getString(ResourceIds.mod_gps_enable_notification_message);
		
		final Intent launchIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_CANCEL_CURRENT replaces a pending intent from an earlier call.
		// FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a non-Activity context.
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		final Notification notification = new NotificationCompat.Builder(context).setSmallIcon(DrawableResourceIds.icon)
				.setTicker(notificationMessage).setWhen(0).setContentTitle(notificationTitle)
				.setContentText(notificationMessage).setContentIntent(pendingIntent).build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1000 makes a repeated request replace the notification already shown
		// instead of adding a second one.
		notificationManager.notify(1000, notification);
	}

}
