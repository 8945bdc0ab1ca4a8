/*
 * Registers the silent-mode module. The constructor passes id SILENT and version 1 to Module, and
 * declareDependencies requires CORE version 1. registerComponents adds a trigger, a condition
 * checker and a performer under each of the ids ON and OFF, all at version 1, and pairs each with
 * a descriptor that supplies its text. init has nothing to prepare and reports success.
 */
package com.solbenia.sdk.module.silent;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.silent.description.DE_CC_Off;
import com.solbenia.sdk.module.silent.description.DE_CC_On;
import com.solbenia.sdk.module.silent.description.DE_PE_Off;
import com.solbenia.sdk.module.silent.description.DE_PE_On;
import com.solbenia.sdk.module.silent.description.DE_TR_Off;
import com.solbenia.sdk.module.silent.description.DE_TR_On;

/**
 * 
 * This Module defines the triggers and actions for device's ringer
 *
 */
public class _SILENT extends Module
{
	private final static String MODULE_ID = "SILENT";
	private final static int MODULE_VERSION = 1;

	public _SILENT() {
		super(MODULE_ID, MODULE_VERSION);
	}

	
	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}

	@Override
	protected boolean init() 
	{	
		// Returning true reports successful initialisation; the module holds no state to set up.
		return true;
	}

	@Override
	protected void declareUISettings()
	{
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_silent_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_silent_icon_normal);
	}
	
	@Override
	protected void destroy() {
	}

	@Override
	protected void registerComponents() 
	{
		// For all three kinds of component, ON names the silent-or-vibrate side and OFF the
		// normal-ringer side.
		registerTrigger("ON", 1, new TR_On());
		registerTrigger("OFF", 1, new TR_Off());
		registerConditionChecker("ON", 1, new CC_On());
		registerConditionChecker("OFF", 1, new CC_Off());
		registerPerformer("ON", 1, new PE_On());
		registerPerformer("OFF", 1, new PE_Off());
		
		// Descriptor keys reuse the ON and OFF ids above, so each component and its description
		// share one id.
		registerPerformerDescriptor("OFF", new DE_PE_Off());
		registerPerformerDescriptor("ON", new DE_PE_On());
		
		registerConditionDescriptor("OFF", new DE_CC_Off());
		registerConditionDescriptor("ON", new DE_CC_On());
		
		registerTriggerDescriptor("OFF", new DE_TR_Off());
		registerTriggerDescriptor("ON", new DE_TR_On());
	}

}
