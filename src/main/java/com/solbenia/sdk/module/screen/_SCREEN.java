/*
 * Declares the SCREEN module, version 1, which depends on CORE version 1 and is listed under
 * system features in the UI. init and destroy do no work. registerComponents wires up the
 * brightness value type, performer and performer descriptor under the ids that rule definitions
 * use.
 */
package com.solbenia.sdk.module.screen;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.screen.description.DE_PE_Brightness;

public class _SCREEN extends Module {

	private final static String MODULE_ID = "SCREEN";
	private final static int MODULE_VERSION = 1;

	public _SCREEN() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_screen_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_screen_icon_normal);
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

		// The name BRIGHTNESS-SETTINGS must match the type PE_Brightness declares for VALUE.
		registerValueType("BRIGHTNESS-SETTINGS", 1, new VT_BrightnessSettings());

		registerPerformer("BRIGHTNESS", 1, new PE_Brightness());

		registerPerformerDescriptor("BRIGHTNESS", new DE_PE_Brightness());

	}

}
