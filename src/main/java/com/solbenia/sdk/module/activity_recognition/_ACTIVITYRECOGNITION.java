/*
 * Declares the activity-recognition module to the engine: its id and version, a dependency on
 * CORE, its place under system features in the UI, and the components it contributes.
 * registerComponents wires up four activities, and each activity's id is shared by its trigger,
 * condition checker, condition descriptor and trigger descriptor. init does no work and destroy
 * releases nothing. The static showNotification leads the user to GooglePlayServiceError by
 * posting a notification whose tap opens that activity with the result code attached.
 */
package com.solbenia.sdk.module.activity_recognition;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.activity_recognition.description.DE_CC_InVehicle;
import com.solbenia.sdk.module.activity_recognition.description.DE_CC_OnBicycle;
import com.solbenia.sdk.module.activity_recognition.description.DE_CC_OnFoot;
import com.solbenia.sdk.module.activity_recognition.description.DE_CC_Still;
import com.solbenia.sdk.module.activity_recognition.description.DE_TR_InVehicle;
import com.solbenia.sdk.module.activity_recognition.description.DE_TR_OnBicycle;
import com.solbenia.sdk.module.activity_recognition.description.DE_TR_OnFoot;
import com.solbenia.sdk.module.activity_recognition.description.DE_TR_Still;

public class _ACTIVITYRECOGNITION extends Module {


    /**
     * Passed with MODULE_ID to the Module constructor; the per-component versions below are set
     * separately.
     */
    private static final int MODULE_VERSION = 1;
    private static final String MODULE_ID = "ACTIVITY-RECOGNITION";

    public _ACTIVITYRECOGNITION() {
        super(MODULE_ID, MODULE_VERSION);
    }

    @Override
    protected void declareDependencies() {
    	declareDependency("CORE", 1);
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
        ui_setTitleResource(ResourceIds.mod_activityrecognition_title);
        ui_setIconResource_Normal(DrawableResourceIds.mod_activity_recognition);
    }

    @Override
    protected boolean init() {
        // Nothing to set up, so initialisation always reports success.
        return true;
    }

    @Override
    protected void registerComponents() {
    	// Each of the four ids is reused unchanged in the three blocks below, so renaming an
    	// activity means renaming it in all four places.
    	registerTrigger("IN-VEHICLE",  1, new TR_InVehicle());
    	registerTrigger("ON-BICYCLE",  1, new TR_OnBicycle());
    	registerTrigger("ON-FOOT",     1, new TR_OnFoot());
    	registerTrigger("STILL",       1, new TR_Still());
    	
    	registerConditionChecker("IN-VEHICLE",   1, new CC_InVehicle());
    	registerConditionChecker("ON-BICYCLE",   1, new CC_OnBicycle());
    	registerConditionChecker("ON-FOOT",      1, new CC_OnFoot());
    	registerConditionChecker("STILL",        1, new CC_Still());

       	registerConditionDescriptor("IN-VEHICLE", new DE_CC_InVehicle());
    	registerConditionDescriptor("ON-BICYCLE", new DE_CC_OnBicycle());
    	registerConditionDescriptor("ON-FOOT",    new DE_CC_OnFoot());
    	registerConditionDescriptor("STILL",      new DE_CC_Still());
       	
    	registerTriggerDescriptor("IN-VEHICLE", new DE_TR_InVehicle());
    	registerTriggerDescriptor("ON-BICYCLE", new DE_TR_OnBicycle());
    	registerTriggerDescriptor("ON-FOOT",    new DE_TR_OnFoot());
    	registerTriggerDescriptor("STILL",      new DE_TR_Still());
    }

    @Override
    protected void destroy() {	
    }

    public static void showNotification(Context context, Integer result){
    	//Notify the user about the Google Play services result; tapping opens GooglePlayServiceError
    	Intent notificationIntent = new Intent(context, GooglePlayServiceError.class);
    	// GooglePlayServiceError.onCreate reads exactly this key; with any other key it would get
    	// code 0 and finish at once.
    	notificationIntent.putExtra("resultCode", result);
		// With request code 0 and FLAG_UPDATE_CURRENT, a later call reuses the same PendingIntent
		// and replaces its extras, so a tap delivers the latest result code.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
	    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification =
	    new NotificationCompat.Builder(context)
	    .setContentTitle(context.getString(ResourceIds.mod_activity_notification_title))
	    .setContentText(context.getString(ResourceIds.mod_location_notification_content))
	    .setSmallIcon(DrawableResourceIds.icon)
	    .setContentIntent(intent)
	    .build();                                  		     

		NotificationManager notificationManager = 
	        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		//Hide the notification after it is selected
	    notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Fixed id 0 means a newer notification replaces any one still showing instead of
		// stacking.
		notificationManager.notify(0, notification);	
    }
}
