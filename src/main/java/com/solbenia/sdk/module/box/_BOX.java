package com.solbenia.sdk.module.box;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;

/**
 * Box module definition: file and folder triggers, space trigger and file and folder actions on
 * the user's Box account, under the id "BOX".
 */
public class _BOX extends Module {

	private static final String MODULE_ID = "BOX";
	private static final int MODULE_VERSION = 1;

	public _BOX() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void destroy() {
		// No action
	}

	@Override
	protected boolean init() {
		return true;
	}

	@Override
	protected void registerComponents() {
		// Box's triggers
		registerTrigger("FILEADDED", 1, new TR_FileAdded());
		registerTrigger("FILEDELETED", 1, new TR_FileDeleted());
		registerTrigger("DIRADDED", 1, new TR_DirAdded());
		registerTrigger("DIRDELETED", 1, new TR_DirDeleted());
		registerTrigger("SPACEUSED", 1, new TR_SpaceUsed());

		// Box's performers
		registerPerformer("FILEADD", 1, new PE_FileAdd());
		registerPerformer("FILEDELETE", 1, new PE_FileDelete());
		registerPerformer("DIRADD", 1, new PE_DirAdd());
		registerPerformer("DIRDELETE", 1, new PE_DirDelete());

		// Box's value types, named by the parameters declared with module "BOX"
		registerValueType("URI", 1, new VT_Box_Uri());
		registerValueType("STRING", 1, new VT_String());
		registerValueType("PERCENT-FILTER", 1, new VT_PercentFilter());
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
		ui_setTitleResource(ResourceIds.mod_box_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_box_icon);
	}

	@Override
	protected void declareDependencies() {
		// CORE provides the URI and STRING types of the file and folder name parameters.
		declareDependency("CORE", 1);
	}
}
