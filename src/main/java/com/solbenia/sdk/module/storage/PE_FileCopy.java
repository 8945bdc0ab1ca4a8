/*
 * Performer that copies the FILE source to the FILE-TO location through StorageUtils.copyFile,
 * with false as the third argument, and returns an empty map. FILE-TO is chosen with a browser
 * editor and FILE with the default editor for its type.
 */
package com.solbenia.sdk.module.storage;

import android.net.Uri;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.storage.editor.Uri_Alternative_editor_browser;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>STANDARD PERFORMER</b><br/>
 * Performer that copy a file.
 *
 */
public class PE_FileCopy extends Performer{

    @Override
    protected void declareParameters() {
        declareParameter("FILE-TO", "CORE", "URI", true);
		declareParameter("FILE", "CORE", "URI", true);
    }

	@Override
	protected void declareVariables() {
		
	}

	@Override
    protected void declareUISettings() {
    	ui_setVisible(true);
    	ui_setTitleResource(ResourceIds.mod_storage_com_p_copy_file);
    	ui_setIconResource_Normal(DrawableResourceIds.mod_storage_copy);
    	ui_setParameterTitleResource("FILE-TO", ResourceIds.mod_storage_com_c_file_path);
    	ui_setParameterTitleResource("FILE", ResourceIds.mod_storage_com_p_add_file);
    	ui_setParameterLabelIfNullResource("FILE-TO", ResourceIds.mod_storage_com_t_nofilename);
    }

    @Override
    protected Map<String, Object> invoke(final String performerId, final 
            Map<String, Object> parameters) {

      	// The casts rely on the engine passing Uri values, as declared for URI parameters; any
      	// other type throws ClassCastException.
      	Uri copyPath = (Uri) parameters.get("FILE-TO");
      	Uri filePath = (Uri) parameters.get("FILE");
       
        StorageUtils su = new StorageUtils(getContext());
        // Source comes first, then destination, the reverse of the order the parameters are
        // declared in.
        su.copyFile(filePath, copyPath, false);
    	
    	return new HashMap<String, Object>();
    
    }
 
    @Override
    public ParameterEditor ui_createEditorForParameter(String parameterName) {
            if (parameterName.equals("FILE-TO")) {
            	return new Uri_Alternative_editor_browser();
            } else {
            	return super.ui_createEditorForParameter(parameterName);
            }
    }
}
