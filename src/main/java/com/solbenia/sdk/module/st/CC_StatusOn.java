/*
 * Condition that holds when the chosen SmartThings device reports "on"; CC_Status fetches the
 * device state and compares it, ignoring case.
 */
package com.solbenia.sdk.module.st;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.st.editors.VT_Device_Editor;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class CC_StatusOn extends CC_Status {

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_st_com_c_on);
        ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
        ui_setParameterTitleResource(PARAM_DEVICE, ResourceIds.mod_st_com_par_device_title);
    }

    @Override
    public ParameterEditor ui_createEditorForParameter(String parName) {
        // The cast requires the parent to return a VT_Device_Editor, or it throws
        // ClassCastException. The editor is then limited to the on/off type, the same pair that
        // "on" belongs to.
        VT_Device_Editor editor = (VT_Device_Editor) super.ui_createEditorForParameter(parName);
        editor.setAllowedType(VT_Device_Editor.TYPE_ON_OFF);
        return editor;
    }

    @Override
    protected String getCheckerStatus() {
        return "on";
    }
}
