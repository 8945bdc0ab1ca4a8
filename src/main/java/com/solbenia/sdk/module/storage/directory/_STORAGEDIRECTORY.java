/*
 * Declares the STORAGE-DIRECTORY module at version 2, which depends on CORE version 1 and appears
 * in the files category. It registers the directory-created and directory-deleted triggers under
 * DIR-ADDED and DIR-DELETED at version 2, their descriptors under the same ids, and a URI value
 * type. init always succeeds and destroy does nothing, because each trigger manages its own
 * observer registration.
 */
package com.solbenia.sdk.module.storage.directory;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.storage.VT_Storage_Uri;
import com.solbenia.sdk.module.storage.directory.description.DE_TR_DirAdded;
import com.solbenia.sdk.module.storage.directory.description.DE_TR_DirDeleted;

public class _STORAGEDIRECTORY extends Module {

	private static final String MODULE_ID = "STORAGE-DIRECTORY";

	private static final int MODULE_VERSION = 2;


	public _STORAGEDIRECTORY() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.FILES);
		ui_setTitleResource(ResourceIds.mod_storage_directory_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_storage_dir);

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

		// Each trigger is created once here, and its filters and observer registration live in
		// that instance for all rules that use it.
		registerTrigger("DIR-ADDED", 2, new TR_DirAdded());
		registerTrigger("DIR-DELETED", 2, new TR_DirDeleted());


		// Descriptors are looked up by the same ids as the triggers, so a renamed trigger id must
		// be changed in both registrations.
		registerTriggerDescriptor("DIR-ADDED", new DE_TR_DirAdded());
		registerTriggerDescriptor("DIR-DELETED", new DE_TR_DirDeleted());

		// Provides the URI type that the DIR-PATH parameters and variables of both triggers
		// declare.
		registerValueType("URI", 1, new VT_Storage_Uri());
	}


}
