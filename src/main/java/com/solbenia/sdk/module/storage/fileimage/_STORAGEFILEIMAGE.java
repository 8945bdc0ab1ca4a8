/*
 * Declares the image-file storage module: its id and version, a dependency on CORE version 1, and
 * its UI category and icon. It also registers the added and deleted triggers with their
 * descriptors and the URI value type.
 */
package com.solbenia.sdk.module.storage.fileimage;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.storage.VT_Storage_Uri;
import com.solbenia.sdk.module.storage.fileimage.description.DE_TR_FileAdded;
import com.solbenia.sdk.module.storage.fileimage.description.DE_TR_FileDeleted;

public class _STORAGEFILEIMAGE extends Module{

	private static final String MODULE_ID 			= "STORAGE-FILEIMAGE";
	private static final int MODULE_VERSION 		= 2;
	
	public _STORAGEFILEIMAGE() {
		// The id and version are passed to the base Module class, which identifies this module by
		// them.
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
		ui_setTitleResource(ResourceIds.mod_storage_fileimage_title);

		ui_setIconResource_Normal(DrawableResourceIds.mod__com__pictures_normal);		
	}
	
	@Override
	protected boolean init() {
		// No setup is needed, so initialization always reports success.
		return true;
	}

	/**
	 * Each trigger id is registered at version 2 and paired with a descriptor under the same id
	 * string.
	 */
	@Override
	protected void registerComponents() {
		
		//TRIGGERS
		registerTrigger("FILE-ADDED", 2, new TR_FileAdded());
		registerTrigger("FILE-DELETED", 2, new TR_FileDeleted());

		//DESCRIBER
		registerTriggerDescriptor("FILE-ADDED", new DE_TR_FileAdded());
		registerTriggerDescriptor("FILE-DELETED", new DE_TR_FileDeleted());

		//VALUE TYPES
		registerValueType("URI", 1, new VT_Storage_Uri());
		
	}
	
	@Override
	protected void destroy() {
	}



}
