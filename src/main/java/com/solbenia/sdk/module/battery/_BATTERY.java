/*
 * Bundles the battery triggers and checks into the Module with id BATTERY. The module declares a
 * dependency on CORE, the module named as the source of the PERCENT-FILTER parameter type used by
 * CC_Level and TR_Level. registerComponents registers three triggers and three condition checkers
 * under the ids PLUGGED, UNPLUGGED and LEVEL, each followed by a descriptor under the same id.
 * destroy has nothing to release.
 */
package com.solbenia.sdk.module.battery;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.battery.description.DE_CC_Level;
import com.solbenia.sdk.module.battery.description.DE_CC_Plugged;
import com.solbenia.sdk.module.battery.description.DE_CC_UnPlugged;
import com.solbenia.sdk.module.battery.description.DE_TR_Level;
import com.solbenia.sdk.module.battery.description.DE_TR_Plugged;
import com.solbenia.sdk.module.battery.description.DE_TR_UnPlugged;

public class _BATTERY extends Module {
	
	private static final String MODULE_ID = "BATTERY";
	private static final int MODULE_VERSION = 1;

	public _BATTERY() {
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
		ui_setTitleResource(ResourceIds.mod_battery_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_battery_icon_normal);
	}

	@Override
	protected boolean init() {
		// Unlike _AUTOROTATION.init, no device capability is probed here, so init answers true on
		// every device.
		return true;
	}

	@Override
	protected void registerComponents() {
		// The ids PLUGGED, UNPLUGGED and LEVEL are each used once for a trigger and once for a
		// condition checker, and each kind gets its own descriptor.
		registerTrigger("PLUGGED", 1, new TR_Plugged());
		registerTriggerDescriptor("PLUGGED", new DE_TR_Plugged());
		registerTrigger("UNPLUGGED", 1, new TR_Unplugged());
		registerTriggerDescriptor("UNPLUGGED", new DE_TR_UnPlugged());
		registerTrigger("LEVEL", 1, new TR_Level());
		registerTriggerDescriptor("LEVEL", new DE_TR_Level());
		
		// The condition checkers take the same ids as the triggers but read the current state on
		// demand rather than waiting for a change.
		registerConditionChecker("PLUGGED", 1, new CC_Plugged());
		registerConditionDescriptor("PLUGGED", new DE_CC_Plugged());
		registerConditionChecker("UNPLUGGED", 1, new CC_Unplugged());
		registerConditionDescriptor("UNPLUGGED", new DE_CC_UnPlugged());
		registerConditionChecker("LEVEL", 1, new CC_Level());
		registerConditionDescriptor("LEVEL", new DE_CC_Level());
	}

	@Override
	protected void destroy() {
	}

}
