/*
 * Declares the Google Drive module to the engine. The constructor passes the fixed id and version
 * to Module, and the overridden hooks supply the module's parts. registerComponents pairs each
 * trigger and performer object with a description object under the same id string, and adds three
 * value types. init makes the module depend on Google Play services being available, and destroy
 * has nothing to release. Nothing in this class calls these hooks; the Module base class drives
 * them.
 */
package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.gdrive.description.DE_PE_DirAdd;
import com.solbenia.sdk.module.gdrive.description.DE_PE_DirDelete;
import com.solbenia.sdk.module.gdrive.description.DE_PE_FileAdd;
import com.solbenia.sdk.module.gdrive.description.DE_PE_FileDelete;
import com.solbenia.sdk.module.gdrive.description.DE_TR_DirAdded;
import com.solbenia.sdk.module.gdrive.description.DE_TR_DirDeleted;
import com.solbenia.sdk.module.gdrive.description.DE_TR_FileAdded;
import com.solbenia.sdk.module.gdrive.description.DE_TR_FileDeleted;
import com.solbenia.sdk.module.gdrive.description.DE_TR_FileModified;
import com.solbenia.sdk.module.gdrive.description.DE_TR_SpaceUsed;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Google drive module definition.
 */
public class _GDRIVE extends Module{
	
	/**
	 * The id and version are constants, so the values given to the Module constructor are the same
	 * for every instance.
	 */
	private static final String MODULE_ID = "GDRIVE";
	private static final int MODULE_VERSION = 5;
	
	public _GDRIVE(){
		super(MODULE_ID, MODULE_VERSION);
	}
	
	@Override
	protected void destroy() {
		// No action
	}

	@Override
	protected boolean init() {
		// Succeeds only when the Play services check returns exactly ConnectionResult.SUCCESS; any
		// other status, such as services missing, outdated or disabled, makes init return false.
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
	}

	@Override
	protected void registerComponents() {
		// Google Drive's triggers
		registerTrigger("FILEADDED", 1, new TR_FileAdded());
		// Each trigger and its descriptor are registered with separate string literals, so a
		// rename must change both calls to keep them under one id.
		registerTriggerDescriptor("FILEADDED", new DE_TR_FileAdded());
		
		registerTrigger("FILEDELETED", 1, new TR_FileDeleted());
		registerTriggerDescriptor("FILEDELETED", new DE_TR_FileDeleted());
		
		registerTrigger("DIRADDED", 1, new TR_DirAdded());
		registerTriggerDescriptor("DIRADDED", new DE_TR_DirAdded());
		
		registerTrigger("DIRDELETED", 1, new TR_DirDeleted());
		registerTriggerDescriptor("DIRDELETED", new DE_TR_DirDeleted());
		
		registerTrigger("SPACEUSED", 1, new TR_SpaceUsed());
		registerTriggerDescriptor("SPACEUSED", new DE_TR_SpaceUsed());
		
		// FILEMODIFIED is the only trigger registered with 2 rather than 1, and its descriptor
		// returns null for every call.
		registerTrigger("FILEMODIFIED", 2, new TR_FileModified());
		registerTriggerDescriptor("FILEMODIFIED", new DE_TR_FileModified());
		
		// Google Drive's performers
		registerPerformer("FILEADD", 2, new PE_FileAdd());
		// All four performers use 2 as the second argument, and each is again followed by a
		// descriptor under the identical id.
		registerPerformerDescriptor("FILEADD", new DE_PE_FileAdd());
		
		registerPerformer("FILEDELETE", 2, new PE_FileDelete());
		registerPerformerDescriptor("FILEDELETE", new DE_PE_FileDelete());
		
		registerPerformer("DIRADD", 2, new PE_DirAdd());
		registerPerformerDescriptor("DIRADD", new DE_PE_DirAdd());
		
		registerPerformer("DIRDELETE", 2, new PE_DirDelete());
		registerPerformerDescriptor("DIRDELETE", new DE_PE_DirDelete());
		
		// Google Drive's value type
		registerValueType("URI", 5, new VT_GDrive_Uri());
		// Value types are registered without a descriptor, unlike the triggers and performers
		// above.
		registerValueType("STRING", 3, new VT_String());
		registerValueType("PERCENT-FILTER", 4, new VT_PercentFilter());
	
	}

	@Override
	protected void declareUISettings() {
		// The module is marked visible and filed under third-party applications, with a title
		// string and a normal icon taken from the generated resource id classes.
		ui_setVisible(true);	
		ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
		ui_setTitleResource(ResourceIds.mod_gdrive_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_google_drive);
	}

	@Override
	protected void declareDependencies() {
		// CORE with 1 is the only dependency this module declares.
		declareDependency("CORE", 1);
	}
}
