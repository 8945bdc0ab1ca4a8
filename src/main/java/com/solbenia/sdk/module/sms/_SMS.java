/*
 * Module "SMS", version 1, which depends on CORE and TELEPHONY and registers one trigger,
 * INCOMING, and one performer, SEND. Each component also gets a descriptor that turns a rule's
 * settings into readable text. init always reports success and destroy releases nothing.
 */
package com.solbenia.sdk.module.sms;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.sms.description.DE_PE_Send;
import com.solbenia.sdk.module.sms.description.DE_TR_Incoming;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _SMS extends Module {

	private static final String MODULE_ID = "SMS";
	private static final int MODULE_VERSION = 1;

	public _SMS() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
		declareDependency("TELEPHONY", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_sms_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_sms_icon_normal);
	}

	@Override
	protected boolean init() {
		return true;
	}

	@Override
	protected void registerComponents() {
		// Each component id is registered again with its descriptor, so "INCOMING" and "SEND" must
		// be spelled the same in both calls.
		registerTrigger("INCOMING", 1,
				new TR_Incoming());
		registerPerformer("SEND", 1, new PE_Send());
		registerTriggerDescriptor("INCOMING", new DE_TR_Incoming());
		registerPerformerDescriptor("SEND", new DE_PE_Send());
	}

	@Override
	protected void destroy() {

	}
}
