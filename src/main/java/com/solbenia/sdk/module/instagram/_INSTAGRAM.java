/*
 * Declares the INSTAGRAM module, version 3, which depends on CORE version 1. It registers the
 * FROMWHO value type and the new-photo, new-video and new-like triggers, each paired with its
 * descriptor under the same id.
 */
package com.solbenia.sdk.module.instagram;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.instagram.description.DE_TR_New_Like;
import com.solbenia.sdk.module.instagram.description.DE_TR_New_Photo;
import com.solbenia.sdk.module.instagram.description.DE_TR_New_Video;
import com.solbenia.sdk.module.instagram.types.VT_FromUser;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _INSTAGRAM extends Module {

	private static final int MODULE_VERSION = 3;
	private static final String MODULE_ID = "INSTAGRAM";

	public _INSTAGRAM() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}


	@Override
	protected void declareUISettings() {
		/*
		 * Specifies the appearance properties of this module
		 */
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
		ui_setTitleResource(ResourceIds.mod_instagram_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_instagram);

	}

	@Override
	protected boolean init() {
		// here the module functionality starts
		return true;
	}

	@Override
	protected void registerComponents() {

		// Registered under FROMWHO because the media triggers declare their FROM parameter with
		// that type name.
		registerValueType("FROMWHO", 1, new VT_FromUser());

		// Each trigger is followed by its descriptor under the identical id string; NEW-VIDEO is
		// registered with version 2, while the other two use 1.
		registerTrigger("NEW-PHOTO", 1, new TR_New_Photo());
		registerTriggerDescriptor("NEW-PHOTO", new DE_TR_New_Photo());

		registerTrigger("NEW-VIDEO", 2, new TR_New_Video());
		registerTriggerDescriptor("NEW-VIDEO", new DE_TR_New_Video());

		registerTrigger("NEW-LIKE", 1, new TR_New_Like());
		registerTriggerDescriptor("NEW-LIKE", new DE_TR_New_Like());

	}

	@Override
	protected void destroy() {
		// here the module functionality ends
	}


}
