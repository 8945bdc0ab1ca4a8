/*
 * Declares the GMAIL module with id GMAIL and version 3. It depends on the CORE and CONTACTS
 * modules and registers the INCOMING trigger and the SEND performer, each with its descriptor.
 * init reports success only when Google Play Services is available.
 */
package com.solbenia.sdk.module.gmail;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.gmail.description.DE_PER_Send;
import com.solbenia.sdk.module.gmail.description.DE_TR_Incoming;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class _GMAIL extends Module {

	private static final String MODULE_ID = "GMAIL";
	private static final int MODULE_VERSION = 3;
	
	public _GMAIL() {
		super(MODULE_ID,MODULE_VERSION);
	}
	
	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
		declareDependency("CONTACTS", 1);
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
		
		ui_setTitleResource(ResourceIds.mod_gmail_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_gmail_icon_normal);
	}

	@Override
	protected boolean init() {
		//block if Google Play Services is not available
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
	}

	@Override
	protected void registerComponents() {
		// Each component is registered together with a descriptor under the same key, INCOMING or
		// SEND.
		registerTrigger("INCOMING", 2, new TR_Incoming());
		registerTriggerDescriptor("INCOMING", new DE_TR_Incoming());
		registerPerformer("SEND", 3, new PE_Send());
		registerPerformerDescriptor("SEND", new DE_PER_Send());
	}

	/**
	 * Nothing is released here; each rule's client is closed through TR_Incoming.revoke instead.
	 */
	@Override
	protected void destroy() {

	}

}
