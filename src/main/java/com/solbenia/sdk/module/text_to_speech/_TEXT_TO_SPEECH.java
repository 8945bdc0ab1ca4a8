/*
 * Declares the text-to-speech module under id "TEXT-TO-SPEECH", version 1, depending on version 1
 * of the CORE module. It shows up among the system features with its title and icon, and init
 * always reports it available. It registers the single performer "SPEAK" together with the
 * descriptor that supplies its description.
 */
package com.solbenia.sdk.module.text_to_speech;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.text_to_speech.description.DE_PE_Speak;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _TEXT_TO_SPEECH extends Module {

	private static final String MODULE_ID      = "TEXT-TO-SPEECH";

	private static final int MODULE_VERSION = 1;


	// //////////////////////////////////////////////////////////////////
	// // Lifecycle
	// //////////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 */
	public _TEXT_TO_SPEECH() {
		super(MODULE_ID, MODULE_VERSION);
	}

	// //////////////////////////////////////////////////////////////////
	// // Module dependencies
	// //////////////////////////////////////////////////////////////////

	@Override
	protected void declareDependencies() {
		// Matches PE_Speak, whose TEXT parameter is declared with the STRING type from CORE.
		declareDependency("CORE",1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_tts_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_tts_icon_normal);	
	}

	// //////////////////////////////////////////////////////////////////
	// // Solbenia Components Registration
	// //////////////////////////////////////////////////////////////////

	@Override
	protected void registerComponents() {
		registerPerformer("SPEAK",1,new PE_Speak());
		registerPerformerDescriptor("SPEAK",new DE_PE_Speak());
	}

	// //////////////////////////////////////////////////////////////////
	// // Activation
	// //////////////////////////////////////////////////////////////////

	@Override
	protected boolean init() {
		// No device check is made here; a missing speech engine only shows up when PE_Speak's
		// onInit receives an error status.
		return true;
	}

	@Override
	protected void destroy() {
	}
}
