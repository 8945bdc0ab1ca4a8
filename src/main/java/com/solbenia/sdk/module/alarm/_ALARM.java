/*
 * Defines the alarm module, identified as ALARM version 4 and depending on CORE version 1. It
 * registers two triggers and one condition checker, each paired with the descriptor that renders
 * its text. A component and its descriptor are linked only by the registration ID string, so both
 * calls must use the same ID.
 */
package com.solbenia.sdk.module.alarm;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.alarm.description.DE_CC_TimeBetween;
import com.solbenia.sdk.module.alarm.description.DE_TR_Alarm;
import com.solbenia.sdk.module.alarm.description.DE_TR_AlarmEvery;

public class _ALARM extends Module {
	
	//MODULE
	private static final String MODULE_ID = "ALARM";
	private static final int MODULE_VERSION = 4;
	
	public _ALARM() {
		super(MODULE_ID, MODULE_VERSION);
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_alarm_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_alarm_icon_normal);
	}
	
	@Override
	protected boolean init() {	
		return true;
	}
	
	@Override
	protected void destroy() {

	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}
	
	@Override
	protected void registerComponents() {
		// Each component carries its own number here, separate from MODULE_VERSION: 1, 4 and 3
		// respectively.
		registerTrigger("ALARM", 1, new TR_Alarm());
		registerTriggerDescriptor("ALARM", new DE_TR_Alarm());
		registerTrigger("ALARM-EVERY", 4, new TR_AlarmEvery());
		registerTriggerDescriptor("ALARM-EVERY", new DE_TR_AlarmEvery());		
		registerConditionChecker("TIME-BETWEEN", 3, new CC_TimeBetween());
		registerConditionDescriptor("TIME-BETWEEN", new DE_CC_TimeBetween()); 		
	}
	

    
}
