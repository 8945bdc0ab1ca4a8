/*
 * Defines the STORAGE-FILEVIDEO module, which depends on CORE version 1 and appears in the FILES
 * category. It registers the added and deleted video triggers, a descriptor for each under the
 * same ids, and the URI value type used by their FILE-PATH parameter.
 */
package com.solbenia.sdk.module.storage.filevideo;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.storage.VT_Storage_Uri;
import com.solbenia.sdk.module.storage.filevideo.description.DE_TR_FileAdded;
import com.solbenia.sdk.module.storage.filevideo.description.DE_TR_FileDeleted;

public class _STORAGEFILEVIDEO extends Module 
{
	private final static String MODULE_ID = "STORAGE-FILEVIDEO";
	
	/**
	 * Passed to Module along with MODULE_ID in the constructor.
	 */
	private final static int MODULE_VERSION = 2;
	
	public _STORAGEFILEVIDEO() 
	{
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() 
	{
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() 
	{
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.FILES);
		ui_setTitleResource(ResourceIds.mod_storage_filevideo_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__videos_normal);
	}

	@Override
	protected boolean init() 
	{
		// There is nothing to prepare, so initialization always succeeds.
		return true;
	}

	@Override
	protected void registerComponents() 
	{
		// Both triggers are registered at version 2. The descriptor lines below must reuse the
		// same FILE-ADDED and FILE-DELETED ids.
		registerTrigger("FILE-ADDED", 2, new TR_FileAdded());
		registerTrigger("FILE-DELETED", 2, new TR_FileDeleted());
		registerTriggerDescriptor("FILE-ADDED", new DE_TR_FileAdded());
		registerTriggerDescriptor("FILE-DELETED", new DE_TR_FileDeleted());
		// Registers the type behind the URI parameter and variable declared by both triggers.
		registerValueType("URI", 1, new VT_Storage_Uri());
	}

	/**
	 * Nothing is released here. Each trigger removes its own observer callback in revoke.
	 */
	@Override
	protected void destroy() 
	{
	}

}
