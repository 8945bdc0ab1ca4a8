package com.solbenia.sdk.module.mobile_data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solbenia.commons.util.NotificationUtils;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.mobile_data.description.DE_CC_Off;
import com.solbenia.sdk.module.mobile_data.description.DE_CC_On;
import com.solbenia.sdk.module.mobile_data.description.DE_PE_Off;
import com.solbenia.sdk.module.mobile_data.description.DE_PE_On;
import com.solbenia.sdk.module.mobile_data.description.DE_TR_Off;
import com.solbenia.sdk.module.mobile_data.description.DE_TR_On;

/**
 * This class is the starter point, and the unique one of the most important elements
 * of a module. This class will be referred by all the other components that belong
 * to the module.
 */
public class _MOBILE_DATA extends Module {

	private static final String MODULE_ID = "MOBILE-DATA";
	private static final int MODULE_VERSION = 2;
    /**
     * Opened when the user taps the notification built in showNotification.
     */
    public static final String SUPPORT_ARTICLE = "http://support.example/customer/portal/articles/1840990-why-my-wifi-data-connection-smart-action-isn-t-working-";



	/**
	 * A public default constructor is required by the engine in order to
	 * initialize the module. You have to pass the module ID and the module version.
	 */
	public _MOBILE_DATA() {
		super(MODULE_ID, MODULE_VERSION);
	}

	/**
	 * This method is called during the construction of the module.
	 * It is responsible of declaring the other modules that must be installed in advance
	 * for the current module to be available.
	 */
	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
        declareDependency("TELEPHONY", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_mobiledata_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_mobiledata_icon_normal);
	}

	@Override
	protected boolean init() {
		return true;
	}

	/**
	 * This method is called during the construction of the module.
	 * It is responsible of registering all the triggers,
	 * condition checkers and performers of this module.
	 */
	@Override
	protected void registerComponents() {
		// Trigger and condition ids "ON" and "OFF" must match the ids their descriptors are
		// registered under below.
		registerTrigger("ON", 1, new TR_On());
		registerTrigger("OFF", 1, new TR_Off());

		registerTriggerDescriptor("ON", new DE_TR_On());
		registerTriggerDescriptor("OFF", new DE_TR_Off());

		registerConditionChecker("ON", 1, new CC_On());
		registerConditionChecker("OFF", 1, new CC_Off());

		registerConditionDescriptor("ON", new DE_CC_On());
		registerConditionDescriptor("OFF", new DE_CC_Off());

        // Performers and their descriptors are registered only below API 21, so on newer releases
        // this module offers triggers and conditions only.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
    		registerPerformer("ON", 2, new PE_On());
    		registerPerformer("OFF", 2, new PE_Off());
    		registerPerformerDescriptor("ON", new DE_PE_On());
    		registerPerformerDescriptor("OFF", new DE_PE_Off());
        }
	}

	@Override
	protected void destroy() {
	}


    protected static void showNotification(Context ctx,String ruleId) {
        // One id per rule, e.g. rule "r1" gives "MOBILE-DATA_r1", so each rule's notification is
        // checked and counted separately.
        String notificationId = MODULE_ID + "_" + ruleId;
        if (NotificationUtils.canShowNotification(ctx, notificationId)) {
            String title = ctx.getString(ResourceIds.txt_mobile_data_notification_title);
            String text = ctx.getString(ResourceIds.txt_mobile_data_notification_message);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SUPPORT_ARTICLE));
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
            // same intent.
            PendingIntent piNotification = PendingIntent.getActivity(ctx, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationUtils.showNotification(ctx, 900, DrawableResourceIds.icon, title, text, piNotification);
            // Counted under the same notificationId that is checked above.
            NotificationUtils.increaseShownNotifcationCounter(ctx, notificationId);
        }
    }

}
