/*
 * Declares the audio-file storage module: its id and version, a dependency on CORE, a UI entry
 * under the files category, and its components. registerComponents pairs each trigger with a
 * descriptor under the same id and registers the URI value type that both triggers use for
 * FILE-PATH.
 */
package com.solbenia.sdk.module.storage.fileaudio;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.storage.VT_Storage_Uri;
import com.solbenia.sdk.module.storage.fileaudio.description.DE_TR_FileAdded;
import com.solbenia.sdk.module.storage.fileaudio.description.DE_TR_FileDeleted;

public class _STORAGEFILEAUDIO extends Module {

	/** The Module public ID */
	private static final String MODULE_ID = "STORAGE-FILEAUDIO";

	/** The Module version */
	private static final int MODULE_VERSION = 2;

	public _STORAGEFILEAUDIO() {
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
		ui_setTitleResource(ResourceIds.mod_storage_fileaudio_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_storage_audio);

	}

	@Override
	protected boolean init() {
		// There is nothing to prepare here, because the triggers register their file observer only
		// when a rule is invoked.
		return true;

	}

	@Override
	protected void destroy() {

	}

	@Override
	protected void registerComponents() {

		// Triggers
		registerTrigger("FILE-ADDED", 2, new TR_FileAdded());
		registerTrigger("FILE-DELETED", 2, new TR_FileDeleted());
		
		// Triggers Descriptor
		registerTriggerDescriptor("FILE-ADDED", new DE_TR_FileAdded());		
		registerTriggerDescriptor("FILE-DELETED", new DE_TR_FileDeleted());

		// Value Types
		registerValueType("URI", 1, new VT_Storage_Uri());

	}

}
