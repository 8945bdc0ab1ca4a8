/*
 * Defines the airplane-mode module: it registers on/off triggers, conditions and their
 * descriptors, plus on/off performers only on API levels below 17. It also holds the static
 * helpers those components share. The helpers read the airplane-mode setting from the settings
 * table that matches the running API level, and setAirplaneMode writes the system setting and then
 * broadcasts the change.
 */
package com.solbenia.sdk.module.airplane;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.airplane.description.DE_CC_Off;
import com.solbenia.sdk.module.airplane.description.DE_CC_On;
import com.solbenia.sdk.module.airplane.description.DE_Off;
import com.solbenia.sdk.module.airplane.description.DE_On;
import com.solbenia.sdk.module.airplane.description.DE_PE_Off;
import com.solbenia.sdk.module.airplane.description.DE_PE_On;

public class _AIRPLANE extends Module {
	
	private static final String MODULE_ID = "AIRPLANE";
	/**
	 * Passed with the module id to the base constructor.
	 */
	private static final int MODULE_VERSION = 3;
	
	public _AIRPLANE() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		// Requires the CORE module at version 1.
		declareDependency("CORE", 1);
	}
	
	@Override
	protected void declareUISettings() {
        ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_airplane_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_airplane_icon_normal);
	}

	@Override
	protected boolean init() {
		// Has no setup to do, so initialization always succeeds.
		return true;
	}

	@Override
	protected void registerComponents() {

		// Each component is registered under an id with a version, followed by the descriptor
		// under the same id.
		registerTrigger("ON", 1, new TR_On());
        registerTriggerDescriptor("ON", new DE_On());
        registerTrigger("OFF",1, new TR_Off());
        registerTriggerDescriptor("OFF", new DE_Off());

        registerConditionChecker("ON", 1, new CC_On());
        registerConditionDescriptor("ON", new DE_CC_On());
		registerConditionChecker("OFF",1, new CC_Off());
        registerConditionDescriptor("OFF", new DE_CC_Off());

        // Performers are registered only below API 17; from there on this module adds no way to
        // change airplane mode, only to observe it.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            registerPerformer("ON", 3, new PE_On());
        registerPerformerDescriptor("ON", new DE_PE_On());
        registerPerformer("OFF",3, new PE_Off());
        registerPerformerDescriptor("OFF", new DE_PE_Off());
        }
	}

	@Override
	protected void destroy() {}

    // UTILS
    public static void setAirplaneMode(Context ctx, boolean activate) {
        boolean isAirplaneMode = isAirplaneModeOn(ctx);
        // Equivalent to the current state equalling the requested one, for example on and activate
        // true, so no write or broadcast happens.
        if((isAirplaneMode && activate) || (!isAirplaneMode && !activate)) {
            // it's already in the condition I want to be in!
            return;
        }
        // Past the early return exactly one of these two branches runs, since the state and the
        // request differ.
        if(isAirplaneMode && !activate) {
            // Write the setting first and then broadcast, so that receivers reading the setting
            // see the new value. The broadcast carries "state" as a boolean, true for on.
            Settings.System.putInt(ctx.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", false);
            ctx.sendBroadcast(intent);
        } else if (!isAirplaneMode && activate) {
            // Writing 1 marks the mode as on, which isAirplaneModeOn reads back as true.
            Settings.System.putInt(ctx.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 1);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", true);
            ctx.sendBroadcast(intent);
        }
    }

    public static boolean isAirplaneModeOn(Context ctx) {
        // Any value other than 0, including the default 0 for a missing setting, decides the
        // result; for example 1 gives true.
        return getAirplaneModeSetting(ctx) != 0;
    }

    private static int getAirplaneModeSetting(Context ctx) {
        // Below API 17 the value is read from the system settings table, where setAirplaneMode
        // also writes it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.System.getInt(ctx.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0);
        }
        // From API 17 the value is read from the global settings table; a missing entry reads as
        // 0, that is off.
        return Settings.Global.getInt(ctx.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0);
    }

    public static boolean isAirplaneModeOff(Context ctx) {
        // Compares against 1 rather than negating isAirplaneModeOn, so for 0 this returns true and
        // for 1 false.
        return getAirplaneModeSetting(ctx) != 1;
    }

}
