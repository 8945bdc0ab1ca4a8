/*
 * Trigger that fires when the chosen device reports the status open, adding its own title and icon
 * after the shared device settings from TR_Event.
 */
package com.solbenia.sdk.module.st;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.st.editors.VT_Device_Editor;

class TR_EventOpen extends TR_Event {

	@Override
	protected void declareUISettings() {
		super.declareUISettings();
		ui_setTitleResource(ResourceIds.mod_st_com_t_open);
		ui_setIconResource_Normal(DrawableResourceIds.mod_smartthings_open);
	}

	@Override
	protected String getStatus() {
		return "open";
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String param) {
		// The editor built by the base class is cast to the device editor and limited to
		// open/close devices, so only those can be picked for this trigger.
		VT_Device_Editor editor = (VT_Device_Editor) super.ui_createEditorForParameter(param);
		editor.setAllowedType(VT_Device_Editor.TYPE_OPEN_CLOSE);
		return editor;
	}

}
