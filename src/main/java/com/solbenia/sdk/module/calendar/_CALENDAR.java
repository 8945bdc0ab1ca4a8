/*
 * Declares the calendar module, id CALENDAR and version 2, to the engine. It depends on CORE
 * version 1 and shows in the third-party applications category with its title and icon.
 * registerComponents adds three value types, the ON-EVENT trigger and the CREATE-EVENT performer,
 * each with its version. The trigger and performer are paired with descriptors under the same ids.
 */
package com.solbenia.sdk.module.calendar;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.calendar.description.DE_PE_CreateEvent;
import com.solbenia.sdk.module.calendar.description.DE_TR_OnEvent;

public class _CALENDAR extends Module {
	
	private static final String MODULE_ID = "CALENDAR";
	private static final int MODULE_VERSION = 2;
	
	
	public _CALENDAR() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
		ui_setTitleResource(ResourceIds.mod_calendar_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_calendar_icon_normal);
	}
	
	@Override
	protected boolean init() {
		return true;
	}
	
	@Override
	protected void destroy() {
	}
	
	@Override
	protected void registerComponents() {
		// The value type id CALENDARDESC is the same string TR_OnEvent uses as the key for its
		// calendar parameter.
		registerValueType("CALENDARDESC", 1, new VT_Calendar());
		registerValueType("EVENT", 1, new VT_Event());
		registerValueType("EVENT-ARRAY", 1, new VT_EventArray());
		
		registerTrigger("ON-EVENT", 2, new TR_OnEvent());
		registerTriggerDescriptor("ON-EVENT", new DE_TR_OnEvent());
		
		registerPerformer("CREATE-EVENT", 1, new PE_CreateEvent());
		registerPerformerDescriptor("CREATE-EVENT", new DE_PE_CreateEvent());
	}
	
}
