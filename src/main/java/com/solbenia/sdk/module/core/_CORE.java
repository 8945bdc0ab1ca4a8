/*
 * Defines the core module, identified as CORE at version 1. When the engine asks, it registers the
 * built-in value types and value providers under string ids, each at version 1. Its setup and
 * teardown do no work, it declares no dependencies, and it hides itself from the settings UI.
 */
package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.Module;

public class _CORE extends Module {

	// ------------------------------------------------------- CONSTANTS
	
	/** Module id */
	private static final String MODULE_ID = "CORE";
	/** Module version */
	private static final int MODULE_VERSION = 1;
	
	
	// ------------------------------------------------------- CONSTRUCTOR
	
	public _CORE() {
		// The id and version are handed to the Module base class, which keeps them for this
		// module.
		super(MODULE_ID, MODULE_VERSION);
	}

	
	// ------------------------------------------------------- MODULE METHODS
	
	@Override
	protected boolean init() {
		// This module has nothing to set up, so init reports success unconditionally.
		return true;
	}

	@Override
	protected void destroy() { }

	@Override
	protected void registerComponents() {
		// The ids given here match the names used in the codecs' own error messages, e.g.
		// "TEXT-FILTER" and "TIMESTAMP". Keep them the same when renaming.
		registerValueType("STRING", 1, new VT_String());
		registerValueType("BOOLEAN", 1, new VT_Boolean());
		registerValueType("NUMBER", 1, new VT_Number());
		registerValueType("PERCENT", 1, new VT_Percent());
		registerValueType("TIMESTAMP", 1, new VT_Timestamp());
		registerValueType("DATE", 1, new VT_Date());
		registerValueType("DAY-OF-WEEK", 1, new VT_DayOfWeek());
		registerValueType("DAY-OF-WEEK-ARRAY", 1, new VT_DayOfWeekArray());
		registerValueType("TIME", 1, new VT_Time());
		registerValueType("DURATION", 1, new VT_Duration());
		registerValueType("TEXT-FILTER", 1, new VT_TextFilter());
		registerValueType("NUMBER-FILTER", 1, new VT_NumberFilter());
		registerValueType("PERCENT-FILTER", 1, new VT_PercentFilter());
		registerValueType("URI", 1, new VT_Uri());
		registerValueType("PLUGIN", 1, new VT_Plugin());
		// Providers are registered after all value types, under their own ids.
		registerProvider("SYSTEM-TIME", 1, new PR_SystemTime());
		registerProvider("CURRENT-DATE", 1, new PR_CurrentDate());
		registerProvider("CURRENT-TIME", 1, new PR_CurrentTime());
		registerProvider("CURRENT-DAY-OF-WEEK", 1, new PR_CurrentDayOfWeek());
	}

	@Override
	protected void declareDependencies() { }

	@Override
	protected void declareUISettings() {
		// Marks the module as not visible in the UI.
		ui_setVisible(false);
	}

}
