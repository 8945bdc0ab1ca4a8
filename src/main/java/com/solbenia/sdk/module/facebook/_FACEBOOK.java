/*
 * Bundles the Facebook components into a module that the engine loads under the id FACEBOOK at
 * version 5. The constructor passes id and version up, and declareUISettings and
 * declareDependencies describe the module's appearance and its need for CORE. registerComponents
 * registers two value types, two triggers and three performers, plus a descriptor for each trigger
 * and performer under the same id.
 */
package com.solbenia.sdk.module.facebook;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.facebook.description.DE_PE_PostLink;
import com.solbenia.sdk.module.facebook.description.DE_PE_UpdateStatus;
import com.solbenia.sdk.module.facebook.description.DE_PE_UploadPicture;
import com.solbenia.sdk.module.facebook.description.DE_TR_Birthday;
import com.solbenia.sdk.module.facebook.description.DE_TR_StatusUpdate;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _FACEBOOK extends Module {
		
	private static final String MODULE_ID = "FACEBOOK";
	private static final int MODULE_VERSION = 5;

	public _FACEBOOK() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
		ui_setTitleResource(ResourceIds.mod_facebook_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_facebook_icon_normal);
	}

	@Override
	protected void declareDependencies() {
		// The parameters in this module use CORE's URI, STRING and NUMBER types, hence the
		// dependency on CORE at version 1.
		declareDependency("CORE", 1);
	}
	
	@Override
	protected boolean init() {
		// No setup is needed, so init returns true unconditionally.
		return true;
	}

	@Override
	protected void destroy() {
	}

	@Override
	protected void registerComponents() {
		// value types
		registerValueType("PROFILE", 4, new VT_Profile());
		// PROFILE and ALBUM must match the type names that triggers and performers declare under
		// FACEBOOK for their parameters.
		registerValueType("ALBUM", 4, new VT_Album());
		// components
		registerTrigger("STATUS-UPDATE", 4, new TR_StatusUpdate());
		registerTrigger("BIRTHDAY", 4, new TR_Birthday());
		registerPerformer("UPDATE-STATUS", 1, new PE_UpdateStatus());
		registerPerformer("UPLOAD-PICTURE", 4, new PE_UploadPicture());
		registerPerformer("POST-LINK", 1, new PE_PostLink());
		// descriptors
		registerTriggerDescriptor("STATUS-UPDATE", new DE_TR_StatusUpdate());
		registerTriggerDescriptor("BIRTHDAY", new DE_TR_Birthday());
		registerPerformerDescriptor("UPDATE-STATUS", new DE_PE_UpdateStatus());
		registerPerformerDescriptor("UPLOAD-PICTURE", new DE_PE_UploadPicture());
		registerPerformerDescriptor("POST-LINK", new DE_PE_PostLink());
	}

}
