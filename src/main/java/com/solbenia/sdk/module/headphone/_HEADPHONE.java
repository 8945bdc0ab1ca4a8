/*
 * Registers the headphone module, which declares no dependencies and needs no setup, so init
 * always returns true and destroy does nothing. registerComponents pairs each headset state with a
 * broadcast trigger and a condition checker, each with a descriptor registered under the same id.
 */
package com.solbenia.sdk.module.headphone;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.headphone.description.DE_CC_Headphone_Plugged;
import com.solbenia.sdk.module.headphone.description.DE_CC_Headphone_Unplugged;
import com.solbenia.sdk.module.headphone.description.DE_TR_Headphone_Plugged;
import com.solbenia.sdk.module.headphone.description.DE_TR_Headphone_Unplugged;

public class _HEADPHONE extends Module {

	private static final String MODULE_ID = "HEADPHONE";
	private static final int MODULE_VERSION = 2;

	public _HEADPHONE() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_headset_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_headphone);
	}

	@Override
	protected boolean init() {
		return true;
	}

	@Override
	protected void registerComponents() {
		
		registerTrigger("HEADPHONE-PLUGGED",1,new TR_Headphone_Plugged());
		registerTriggerDescriptor("HEADPHONE-PLUGGED", new DE_TR_Headphone_Plugged());
		
		// Each state uses one id string for its trigger, its condition and both descriptors. The
		// ids are kept exactly as spelled.
		registerTrigger("HEADPHONE-UNPLAGGED",1,new TR_Headphone_Unplugged());
		registerTriggerDescriptor("HEADPHONE-UNPLAGGED", new DE_TR_Headphone_Unplugged());
		
		// The conditions register at version 2, while both triggers stay at version 1.
		registerConditionChecker("HEADPHONE-UNPLAGGED",2,new CC_Headphone_Unplugged());
		registerConditionDescriptor("HEADPHONE-UNPLAGGED", new DE_CC_Headphone_Unplugged());
		
		registerConditionChecker("HEADPHONE-PLUGGED",2,new CC_Headphone_Plugged());
		registerConditionDescriptor("HEADPHONE-PLUGGED", new DE_CC_Headphone_Plugged());
	}

	@Override
	protected void destroy() {
	}

}
