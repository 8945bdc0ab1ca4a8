/*
 * Module, id STANDBY at version 1, that registers the standby triggers, condition checkers and
 * their text descriptors. STANDBY-ON maps to the screen-off broadcast and check, STANDBY-OFF to
 * the screen-on ones. It has no dependencies, and init reports success without any setup.
 */
package com.solbenia.sdk.module.standby;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.standby.description.DE_CC_StandbyOff;
import com.solbenia.sdk.module.standby.description.DE_CC_StandbyOn;
import com.solbenia.sdk.module.standby.description.DE_TR_StandbyOff;
import com.solbenia.sdk.module.standby.description.DE_TR_StandbyOn;

public class _STANDBY extends Module {

	private static final String MODULE_ID = "STANDBY";
	private static final int MODULE_VERSION = 1;

	public _STANDBY() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		// no dependencies
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_standby_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_standby);
	}

	@Override
	protected boolean init() {
		return true;
	}

	@Override
	protected void registerComponents() {
		// The same id string keys the trigger, the condition checker and both descriptors below,
		// so these four registrations per id stay in step.
		registerTrigger("STANDBY-ON", 1, new TR_StandbyOn());
		registerTrigger("STANDBY-OFF", 1, new TR_StandbyOff());
		
		registerConditionChecker("STANDBY-ON", 1, new CC_StandbyOn());
		registerConditionChecker("STANDBY-OFF", 1, new CC_StandbyOff());
		
		registerTriggerDescriptor("STANDBY-ON", new DE_TR_StandbyOn());
		registerTriggerDescriptor("STANDBY-OFF", new DE_TR_StandbyOff());
		
		registerConditionDescriptor("STANDBY-ON", new DE_CC_StandbyOn());
		registerConditionDescriptor("STANDBY-OFF", new DE_CC_StandbyOff());
	}

	@Override
	protected void destroy() {
		// nothing
	}

}
