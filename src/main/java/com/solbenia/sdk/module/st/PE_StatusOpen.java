/*
 * Performer that sends the status "open" for the chosen SmartThings device through PE_Status,
 * which builds the payload and posts it. Its device editor is set to the open/close type, the pair
 * that "open" belongs to.
 */
package com.solbenia.sdk.module.st;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.st.editors.VT_Device_Editor;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class PE_StatusOpen extends PE_Status {

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_st_com_p_open);
        ui_setIconResource_Normal(DrawableResourceIds.mod_smartthings_open);
        ui_setParameterTitleResource(PARAM_DEVICE, ResourceIds.mod_st_com_par_device_title);
    }

    @Override
    public ParameterEditor ui_createEditorForParameter(String parName) {
        // The cast needs the parent to return a VT_Device_Editor; any other editor throws
        // ClassCastException.
        VT_Device_Editor editor = (VT_Device_Editor) super.ui_createEditorForParameter(parName);
        editor.setAllowedType(VT_Device_Editor.TYPE_OPEN_CLOSE);
        return editor;
    }

    @Override
    protected String getStatus() {
        return "open";
    }

}
