/*
 * Module that adds device triggers, condition checks and actions to the rule engine under the id
 * SMARTTHINGS, version 1, shown in the objects category and depending on CORE version 1.
 * registerComponents registers the ST-DEVICE value type and four triggers, two condition checkers
 * and six performers, each at version 1. Each of these is paired with a descriptor stored under
 * the same key, which turns a rule definition into display text. The triggers name this value type
 * and module id when they declare their device parameter.
 */
package com.solbenia.sdk.module.st;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.st.description.DE_CC_StatusOff;
import com.solbenia.sdk.module.st.description.DE_CC_StatusOn;
import com.solbenia.sdk.module.st.description.DE_PE_Close;
import com.solbenia.sdk.module.st.description.DE_PE_Lock;
import com.solbenia.sdk.module.st.description.DE_PE_Open;
import com.solbenia.sdk.module.st.description.DE_PE_TurnOff;
import com.solbenia.sdk.module.st.description.DE_PE_TurnOn;
import com.solbenia.sdk.module.st.description.DE_PE_Unlock;
import com.solbenia.sdk.module.st.description.DE_TR_Close;
import com.solbenia.sdk.module.st.description.DE_TR_NotPresent;
import com.solbenia.sdk.module.st.description.DE_TR_Open;
import com.solbenia.sdk.module.st.description.DE_TR_Present;
import com.solbenia.sdk.module.st.types.VT_Device;

public class _SMARTTHINGS extends Module {

	/**
	 * TR_Event names this same id when it declares its ST-DEVICE parameter, so the two strings
	 * have to stay equal.
	 */
	private static final String MODULE_ID = "SMARTTHINGS";
	private static final int MODULE_VERSION = 1;
	
	public _SMARTTHINGS() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.OBJECTS);
		ui_setTitleResource(ResourceIds.mod_st_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_smartthings);
	}

	@Override
	protected boolean init() {
		return true;
	}

	@Override
	protected void registerComponents() {
		// Keys are unique within each kind of component, but OPEN and CLOSE serve both as trigger
		// keys and as performer keys. Each of these keys has its own descriptor of the matching
		// kind.
		registerValueType("ST-DEVICE", 1, new VT_Device());
		registerTrigger("OPEN", 1, new TR_EventOpen());
		registerTriggerDescriptor("OPEN", new DE_TR_Open());
		registerTrigger("CLOSE", 1, new TR_EventClose());
		registerTriggerDescriptor("CLOSE", new DE_TR_Close());
		registerTrigger("PRESENT", 1, new TR_EventPresent());
		registerTriggerDescriptor("PRESENT", new DE_TR_Present());
		registerTrigger("NOT-PRESENT", 1, new TR_EventNotPresent());
		registerTriggerDescriptor("NOT-PRESENT", new DE_TR_NotPresent());
		registerConditionChecker("TURNED-ON", 1, new CC_StatusOn());
		registerConditionDescriptor("TURNED-ON", new DE_CC_StatusOn());
		registerConditionChecker("TURNED-OFF", 1, new CC_StatusOff());
		registerConditionDescriptor("TURNED-OFF", new DE_CC_StatusOff());
		registerPerformer("TURN-ON", 1, new PE_StatusOn());
		registerPerformerDescriptor("TURN-ON", new DE_PE_TurnOn());
		registerPerformer("TURN-OFF", 1, new PE_StatusOff());
		registerPerformerDescriptor("TURN-OFF", new DE_PE_TurnOff());
		registerPerformer("LOCK", 1, new PE_StatusLock());
		registerPerformerDescriptor("LOCK", new DE_PE_Lock());
		registerPerformer("UNLOCK", 1, new PE_StatusUnlock());
		registerPerformerDescriptor("UNLOCK", new DE_PE_Unlock());
		registerPerformer("OPEN", 1, new PE_StatusOpen());
		registerPerformerDescriptor("OPEN", new DE_PE_Open());
		registerPerformer("CLOSE", 1, new PE_StatusClose());
		registerPerformerDescriptor("CLOSE", new DE_PE_Close());
	}

	@Override
	protected void destroy() { }

}
