/*
 * Module that registers the horizontal and vertical shake triggers together with their
 * descriptors, declares a dependency on CORE version 1, and sets its UI category, title and icon.
 * Both triggers call showNotification from invoke. init always returns true and destroy does
 * nothing.
 */
package com.solbenia.sdk.module.shake;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solbenia.commons.util.NotificationUtils;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.shake.description.DE_TR_ShakeHorizontal;
import com.solbenia.sdk.module.shake.description.DE_TR_ShakeVertical;

public class _SHAKE extends Module {

    private static final String MODULE_ID      = "SHAKE";
    private static final int    MODULE_VERSION = 1;

    public _SHAKE() {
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
        ui_setTitleResource(ResourceIds.mod_accelerometersensor_title);
        ui_setIconResource_Normal(DrawableResourceIds.mod_shake);
    }

    @Override
    protected boolean init() {

        return true;
    }

    @Override
    protected void registerComponents() {
        // The same ID strings key both the trigger and the descriptor registrations below.
        registerTrigger("SHAKE-HORIZONTAL", 1, new TR_ShakeHorizontal());
        registerTrigger("SHAKE-VERTICAL", 1, new TR_ShakeVertical());

        registerTriggerDescriptor("SHAKE-HORIZONTAL", new DE_TR_ShakeHorizontal());
        registerTriggerDescriptor("SHAKE-VERTICAL", new DE_TR_ShakeVertical());
    }

    @Override
    protected void destroy() {
    }

    protected static void showNotification(Context context, String ruleID) {

        // The key is per rule; for example, rule "42" gives "SHAKE_42", so the show check and the
        // counter are kept separately for each rule.
        String notifyID = MODULE_ID + "_" + ruleID;
        if (NotificationUtils.canShowNotification(context, notifyID)) {
            String title = context
                    .getString(ResourceIds.mod_accelerometersensor_title);
            String msg = context
                    .getString(ResourceIds.mod_sensor_accelerometer_notification_toast);
            // The intent is empty; FLAG_CANCEL_CURRENT cancels any existing matching pending
            // intent with request code 0 before creating a new one, and FLAG_IMMUTABLE stops the
            // receiver from filling in or changing the intent.
            Intent notificationIntent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationUtils.showNotification(context, 900, DrawableResourceIds.icon, title,
                    msg, contentIntent);
            // The counter only increases when the gate allowed the notification and it was shown.
            NotificationUtils.increaseShownNotifcationCounter(context, notifyID);
        }
    }
}
